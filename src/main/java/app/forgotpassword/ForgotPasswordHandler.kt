/*
 * Turns one fragment's input and reset-progress events into UI changes: reset requests, inline
 * error text on the e-mail field, and progress, completion or error dialogs. Each branch casts the
 * event to the payload it expects, so a handler built with a type that doesn't match its event
 * source throws ClassCastException. All dialogs go through the fragment's dialog host cast to
 * DialogManagerImpl, and each one is skipped when the fragment has no activity.
 */
package app.forgotpassword

import android.util.Patterns
import app.auth2.FailureState
import app.auth2.LoadingState
import app.auth2.NavigationResult
import app.auth2.ReadyState
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import app.dialog.DialogManagerImpl
import errors.ErrorMapperBase
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.R
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment
import app.alerts.ui.reportError
import app.alerts.ui.requireDialogHost

/**
 * Handles events of a [ForgotPasswordFragment]. [type] selects the event: 0 and 1 request a password reset,
 * 2 validates the typed e-mail address, any other type shows the dialog for the reset state.
 */
class ForgotPasswordHandler(
    private val fragment: ForgotPasswordFragment,
    private val type: Int
) : (Any) -> Unit {

    /**
     * with(fragment) lets the branches use the fragment's binding, activity and getString
     * directly.
     */
    override fun invoke(event: Any) { with(fragment) { when(type) {
        0 -> {
            // The cast is the only check on the Int payload; its value is then ignored.
            event as Int
            requestPasswordReset()
        }

        1 -> {
            event as Unit
            requestPasswordReset()
        }

        2 -> {
            event as AfterTextChangeEvent
            val text = event.editable.toString()
            if (Patterns.EMAIL_ADDRESS.matcher(text).matches() || text.isEmpty()) {
                binding.forgotPasswordLayout.error = null
            } else {
                binding.forgotPasswordLayout.error = getString(R.string.label_email_address_not_valid)
            }
        }

        else -> when (val result = event as NavigationResult) {
            is LoadingState -> activity?.let {
                (fragment.requireDialogHost() as DialogManagerImpl).showDialog(
                    DialogKind.Progress(
                        id = "dialog:reset_password_progress",
                        message = it.getString(R.string.password_reset_requested),
                        primaryAction = DialogAction(
                            response = DialogResponse.Button1,
                            label = it.getString(2132017587)
                        )
                    )
                )
            }

            is ReadyState -> activity?.let {
                (fragment.requireDialogHost() as DialogManagerImpl).showDialog(
                    DialogKind.Generic(
                        id = "dialog:reset_password_complete",
                        title = it.getString(2132017774),
                        primaryAction = DialogAction(
                            response = DialogResponse.Button1,
                            label = it.getString(R.string.label_reset_password)
                        ),
                        message = it.getString(R.string.password_reset_complete)
                    )
                )
            }

            is FailureState -> {
                // The error becomes a message resource through reportError on the fragment's
                // mapper, which must be an ErrorMapperBase or the cast throws.
                val error = result.error

                // Like the other two states, this dialog has its own fixed id string and a single
                // Button1 action.
                activity?.let { activity ->
                    (fragment.requireDialogHost() as DialogManagerImpl).showDialog(
                        DialogKind.Error(
                            id = "dialog:reset_password_error",
                            message = getString((fragment.errorMapper as ErrorMapperBase).reportError(error).messageRes),
                            primaryAction = DialogAction(
                                response = DialogResponse.Button1,
                                label = activity.getString(2132017542)
                            )
                        )
                    )
                }
            }
        }
    } } }
}
