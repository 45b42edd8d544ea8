/*
 * Turns the create-password screen's callbacks into UI updates and account requests. Each instance
 * holds the fragment and handles one kind of callback. Account states drive the dialogs and the
 * password strength display. Submit clicks check the two password fields and the terms checkbox
 * before the view model is asked to create the account. Back presses are handed to the activity's
 * dispatcher. The value passed to invoke must match the kind given at construction.
 */
package app.account.errors

import android.view.View
import extensions.dismissProgressDialog
import common.describeError
import errors.ErrorMapper
import signup.AppViewModelImpl
import extensions.requireDialogManager
import app.auth2.CompleteState
import app.auth2.ErrorState
import app.auth2.CreatingAccountState
import app.auth2.LoadedState
import app.auth2.PasswordStrengthChecked
import app.auth2.StartState
import androidx.activity.OnBackPressedCallback
import app.config2.ClientConfigSource
import app.dialog.DialogManagerImpl
import app.logging.LogMessage
import app.logging.Logger2 as Logger
import app.util2.hideKeyboard
import co.zenbevo.android.lib.account_api.PasswordStrength
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.logging.LogLevel
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment
import java.util.Date

// kind: 0 account state updates, 1 submit clicks, 2 boolean changes, otherwise back presses
class CreatePasswordEventHandler(
    private val fragment: CreatePasswordFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The value is cast by kind: a LoadedState for 0, ignored for 1, a Boolean for 2, and an
     * OnBackPressedCallback otherwise. A value of any other type throws ClassCastException at the
     * cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> handleState(value as LoadedState)
            1 -> submit()
            2 -> {
                value as Boolean
                // Boolean changes only call fragment.updateSubmitEnabled(); the Boolean itself is
                // not passed on.
                fragment.updateSubmitEnabled()
            }
            else -> onBackPressed(value as OnBackPressedCallback)
        }
    }

    /**
     * Each state maps to one UI effect. The dialog branches return without showing anything when
     * the fragment has no activity.
     */
    private fun handleState(state: LoadedState) {
        when (state) {
            is StartState -> {
                fragment.showPasswordTooShort()
            }
            is ErrorState -> {
                val error = state.error
                val activity = fragment.activity ?: return

                val dialogHost = fragment.requireDialogManager()
                // describeError uses the fragment's error mapper to pick the message resource for
                // the error. The dialog gets that message and a single Button1 action labelled
                // from a string resource.
                val errorMessagingResult = describeError(fragment.errorMapper as ErrorMapper, error)
                val message = fragment.getString(errorMessagingResult.messageRes)
                val action = DialogAction(
                    DialogResponse.Button1,
                    activity.getString(2132017542)
                )
                val errorDialog = DialogKind.Error(
                    "dialog:sign_up_error",
                    message,
                    action,
                    null,
                    false
                )
                (dialogHost as DialogManagerImpl).showDialog(errorDialog)
            }
            is CreatingAccountState -> {
                val activity = fragment.activity ?: return

                val dialogHost = fragment.requireDialogManager()
                // While the account is being created, a progress dialog with a fixed id and no
                // action is shown.
                val progress = DialogKind.Progress(
                    id = "dialog:sign_up_progress",
                    message = activity.getString(2132018202),
                    primaryAction = null
                )
                (dialogHost as DialogManagerImpl).showDialog(progress)
            }
            is CompleteState -> {
                // Guest clients get no confirmation: the progress dialog is dismissed and the
                // router is closed with true. Other clients get a dialog whose message is a string
                // resource formatted with state.name.
                val isGuestMode =
                    (fragment.configManager as ClientConfigSource).client
                        .isGuest
                if (isGuestMode) {
                    fragment.requireDialogManager().dismissProgressDialog()

                    (fragment.coordinator as AccountRequestHolder)
                        .router.close(true)
                } else {
                    val name = state.name
                    val activity = fragment.activity ?: return

                    val dialogHost = fragment.requireDialogManager()
                    val message = String.format(
                        activity.getString(2132018192),
                        name
                    )
                    val action = DialogAction(
                        DialogResponse.Button1,
                        activity.getString(2132017305)
                    )
                    val success = DialogKind.Generic(
                        id = "dialog:sign_up_complete",
                        message = message,
                        title = null,
                        primaryAction = DialogAction(action.response, activity.getString(2132018203)),
                        isModal = false
                    )
                    (dialogHost as DialogManagerImpl).showDialog(success)
                }
            }
            is PasswordStrengthChecked -> {
                // A null strength is passed on as showPasswordStrength(null). A non-null result is
                // used only when the password is long enough: Unacceptable shows the too-short
                // hint and every other value is shown as a strength. Below the minimum length, a
                // non-null result changes nothing.
                val result = state.strength
                if (result != null) {
                    if (fragment.isPasswordLongEnough()) {
                        when (result) {
                            PasswordStrength.Unacceptable -> {
                                fragment.showPasswordTooShort()
                            }
                            else -> {
                                fragment.showPasswordStrength(result)
                            }
                        }
                    }
                } else {
                    fragment.showPasswordStrength(null)
                }
            }
        }
    }

    private fun submit() {
        // passwordsMatch also requires the minimum length, so a too-short password fails both
        // checks below and marks both fields.
        val passwordsMatch = fragment.isPasswordLongEnough() &&
            fragment.binding.passwordInput.text.toString() == fragment.binding.confirmPasswordInput.text.toString()
        if (!fragment.isPasswordLongEnough()) {
            val binding = fragment.binding
            // A single space puts the layout into its error state, while the hint under the field
            // carries the actual message.
            binding.passwordInputLayout.error = " "
            val hintText = binding.passwordStrengthText
            hintText.visibility = View.VISIBLE
            hintText.setTextColor(hintText.context.getColor(2131099809))
            // remaining is the number of characters still needed. For example, a minimum of 8 with
            // 5 typed gives 3, which picks the plural form and is also its format argument. A null
            // text counts as length 0.
            val remaining = fragment.getMinPasswordLength() - (binding.passwordInput.text?.length ?: 0)
            hintText.text = hintText.context.resources.getQuantityString(2131886100, remaining, remaining)
        }
        if (!passwordsMatch) {
            fragment.binding.confirmPasswordInputLayout.error = fragment.getString(2132017620)
        }
        // The account is requested only when both length and text match and the terms box is
        // checked. Field errors are cleared and the keyboard is hidden first.
        if (passwordsMatch && fragment.binding.termsCheckBox.isChecked) {
            fragment.binding.passwordInputLayout.error = null
            fragment.binding.confirmPasswordInputLayout.error = null
            fragment.hideKeyboard()
            val level = LogLevel.INFO
            // The stack trace is built only when INFO is loggable. The frame at index 4 is logged
            // as the caller, or the last frame when there are four or fewer. With no frames, "n/a"
            // and -1 are logged.
            if (Logger.isLoggable(level)) {
                val elements = Throwable().stackTrace
                var element: StackTraceElement? = null
                if (elements.isNotEmpty()) {
                    element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                }
                Logger.log(
                    LogMessage(
                        "=== Requesting new account",
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        CreatePasswordFragment::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }
            val viewModel = fragment.viewModel as AppViewModelImpl
            val args = fragment.args
            val password = fragment.binding.passwordInput.text.toString()
            // The form from the navigation arguments is copied with the typed password, so the
            // arguments keep their own form unchanged.
            viewModel.createAccount(args.createAccountForm.copy(password = password))
        }
    }

    /**
     * The callback is disabled around the dispatcher call so the dispatcher passes the press to
     * the next enabled callback or to the activity default instead of back to this one.
     * Re-enabling it afterwards keeps later presses intercepted.
     */
    private fun onBackPressed(callback: OnBackPressedCallback) {
        fragment.pendingEnterAnimation = true
        callback.isEnabled = false
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        callback.isEnabled = true
    }
}
