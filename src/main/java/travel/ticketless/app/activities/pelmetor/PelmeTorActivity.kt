/*
 * Hosts the contactless token registration screen and shows its dialogs through a dialog manager
 * built lazily on first use. onCreate registers a handler for the first button of the registration
 * error dialog. That links showTokenRegistrationError to onTokenRegistrationFinished: the error
 * dialog's retry button ends the flow. The progress dialog has no action and its id is not
 * registered, so it has no callback.
 */
package travel.ticketless.app.activities.pelmetor

import android.os.Bundle
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import app.dialog.DialogManager
import app.dialog.FragmentHost
import extensions.lazyDialogManager
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

class PelmeTorActivity :
    BaseTicketlessActivity(R.layout.activity_travel_tokens), FragmentHost {

    private val dialogManagerProvider = lazyDialogManager()

    /**
     * fragmentHost, used below, reads through this getter, so every dialog call goes to the same
     * lazily built manager.
     */
    override fun getFragmentHost(): DialogManager = dialogManagerProvider.value
    override val isLocationSelection: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handlers are keyed by dialog id, then by button. showTokenRegistrationError must use the
        // same id, or the press never reaches the handler.
        fragmentHost.registerActions(
            lifecycleOwner = this,
            dialogActions = mapOf(

                // button of the failed token registration dialog
                TOKEN_REGISTRATION_ERROR_ID to mapOf(
                    DialogResponse.Button1 to ::onTokenRegistrationFinished
                )
            )
        )
    }

    fun showTokenRegistrationProgress() =
        fragmentHost.showDialog(
            DialogKind.Progress(
                id = "dialog:token_registration_progress",
                message = getString(R.string.registering_contactless_token),
                primaryAction = null
            )
        )

    fun showTokenRegistrationError() {
        fragmentHost.showDialog(
            DialogKind.Error(
                id = TOKEN_REGISTRATION_ERROR_ID,
                message = getString(R.string.contactless_registration_error),
                primaryAction = DialogAction(DialogResponse.Button1, getString(R.string.try_again))
            )
        )
    }

    fun onTokenRegistrationFinished() {
        // A missing intent and a missing extra both fall to else. For example, extra true
        // finishes, while false or absent redirects to sign in.
        when (intent?.getBooleanExtra(EXTRA_SKIP_TOKENS, false)) {
            true -> finish()
            else -> redirectToSignIn()
        }
    }

    companion object {

        internal const val TOKEN_REGISTRATION_ERROR_ID =
            "dialog:token_registration_error"

        const val EXTRA_SKIP_TOKENS = "travel.ticketless.skip_tokens"
    }
}
