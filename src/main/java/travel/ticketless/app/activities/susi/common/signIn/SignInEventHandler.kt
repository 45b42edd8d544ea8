/*
 * Turns sign-in events into screen changes for SignInFragment, using the fragment's binding, error
 * mapper, coordinator, launcher map and dialog manager. Progress shows the fragment's progress
 * dialog and failures become either inline field errors or an error dialog. Cancellation dismisses
 * dialogs, and success passes the verified result to the coordinator. The fragment registers one
 * instance per view as the observer of its view model's events.
 */
package travel.ticketless.app.activities.susi.common.signIn

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.networking.error.isNetworkError
import extensions.dialogManager
import extensions.dismissDialogs
import ui.resolveError
import app.auth2.ActivateProvider as ExternalSignInRequested
import app.auth.signin.SignInCancelled
import app.auth2.TextStyling as SignInEvent
import app.auth2.FailureEvent as SignInFailed
import app.auth.signin.SignInInProgress
import app.auth.signin.signIn
import app.auth2.CompleteResult as SignInSucceeded
import travel.ticketless.app.R

// constants ===================================================================================
private const val DIALOG_ID_SIGN_IN_ERROR = "dialog:sign_in_error"

/**
 * Handle [SignInEvent]
 *
 * @param fragment sign in fragment
 */
internal class SignInEventHandler(
    private val fragment: SignInFragment
) : Function1<SignInEvent, Unit> {

    /**
     * Events of any type other than the five matched below are ignored.
     */
    override fun invoke(event: SignInEvent) {
        when (event) {
            is ExternalSignInRequested -> {
                launchSignInExternalForResult()
            }
            is SignInInProgress -> {
                fragment.showProgressDialog()
            }
            is SignInFailed -> {
                // With no attached activity the failure is dropped, and whatever dialog and field
                // errors were already shown stay as they are.
                fragment.activity?.let { activity ->
                    if (event.error.isNetworkError()) {
                        // The single space flags the email field as in error, while only the
                        // password field carries the network message text; attemptSignIn clears
                        // both.
                        fragment.binding.emailLayout.error = " "
                        fragment.binding.passwordLayout.error = fragment.getString(R.string.network_error)
                        dismissDialogs(dialogManager(fragment))
                    } else {
                        // Other errors are mapped through errorMapper to a string resource and
                        // shown in a dialog with one continue button.
                        dialogManager(fragment).show(
                            DialogKind.Error(
                                DIALOG_ID_SIGN_IN_ERROR,
                                fragment.getString(
                                    resolveError(
                                        fragment.errorMapper,
                                        event.error
                                    ).messageRes
                                ),
                                DialogAction(DialogResponse.Button1, activity.getString(R.string.continue_button))
                            )
                        )
                    }
                }
            }
            is SignInCancelled -> {
                dismissDialogs(dialogManager(fragment))
            }
            is SignInSucceeded -> {
                fragment.coordinator.onSignedIn(event.verified)
            }
        }
    }

    /**
     * A progress dialog is shown before launching; if launchers has no "google" entry, nothing is
     * launched and that dialog stays up.
     */
    private fun launchSignInExternalForResult() {
        fragment.showProgressDialog()
        fragment.launchers["google"]?.let { signInLauncher ->
            signInLauncher.client.signIn(signInLauncher.launcher)
        }
    }
}
