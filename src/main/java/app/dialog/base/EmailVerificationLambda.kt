/*
 * Handles the button responses of the email-verification dialogs, picking the action by the index
 * buildDialogs gives each handler. A resend shows its own progress dialog, then calls the account
 * client and, once it completes, reshows the failure dialog without a resend option.
 */
package app.dialog.base

import signin.SignInViewModel
import app.util2.getAnimatorDurationMillis
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.dialog_manager.DialogKind
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import settings.ActionDispatcher
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

internal class EmailVerificationLambda(
    dialogHost: DialogHost,
    private val index: Int,
) : () -> Any? {
    /**
     * The host must be a BaseTicketlessFragment, or constructing the handler throws.
     */
    private val fragment = dialogHost as BaseTicketlessFragment

    override fun invoke(): Any {
        val host = fragment as DialogHost
        when (index) {
            0 -> {
                host.setLoading(true)
                host.dismiss()
            }
            // Index 1 (resend): on success the failure dialog is shown with emailResent true, and
            // on error ActionDispatcher gets the throwable.
            1 -> {
                host.presenter.showDialog(
                    DialogKind.Progress(
                        id = "${host.dialogTag}:dialog:email_verification_resend",
                        message = host.getString(R.string.email_verification_resend_progress),
                        null,
                    ),
                )
                // Needs the navigator to be a SignInViewModel whose client is an AccountApiClient;
                // otherwise a cast throws.
                val completable = ((host.navigator as SignInViewModel).client as AccountApiClient)
                    .resendVerificationEmail()
                // null when no duration applies
                val durationMillis = host.requireContext().getAnimatorDurationMillis(TimeUnit.SECONDS)
                (if (durationMillis != null) completable.delay(durationMillis, TimeUnit.MILLISECONDS) else completable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = { ActionDispatcher(host)(it) }, onComplete = { host.showFailure(true) })
                    .addTo(host.disposables)
            }
            2 -> { host.presenter.dismissDialogs(null) }
            3 -> { host.presenter.dismissDialogs(null) }
            else -> { host.showFailure(true) }
        }
        // The function type returns Any?, so Unit is returned whichever branch ran.
        return Unit
    }
}
