/*
 * Starts or cleans up email-verification work for the confirm-email fragment, with type choosing
 * the action. Types 0 and 1 first post Checking or Resending, which EmailVerificationResultHandler
 * turns into a progress dialog. They then call the account API on the io scheduler, observe on the
 * main thread with a one-second delay, and route results to PurchaseEventHandler. Type 2 and any
 * higher type dismiss those progress dialogs by key. Subscriptions join the view model's composite
 * disposable, so disposing it cancels them.
 */
package app.purchase.emailverify

import app.account.ui.ViewStateCallback
import app.alerts.ui.DialogExtensions.requireDialogHost
import app.billing.Checking
import app.billing.GiftingViewModel as PurchaseBarViewModelImpl
import app.billing.PurchaseEventHandler
import app.billing.Resending
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarConfirmEmailFragment

class EmailVerificationStarter(val fragment: PurchaseBarConfirmEmailFragment,
                               val type: Int) : () -> Unit {
    override operator fun invoke() {
        when (type) {
            0 -> {
                val viewModel = fragment.viewModel as PurchaseBarViewModelImpl
                // The state is posted before the request starts, so the progress dialog can appear
                // while the call is in flight.
                viewModel.emailVerificationState.postValue(Checking)
                viewModel.accountApi.refreshUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(1L, TimeUnit.SECONDS)
                    .subscribeBy(PurchaseEventHandler(viewModel, 5), PurchaseEventHandler(viewModel, 6))
                    .addTo(viewModel.compositeDisposable)
            }
            1 -> {
                val viewModel = fragment.viewModel as PurchaseBarViewModelImpl
                viewModel.emailVerificationState.postValue(Resending)
                // The success path uses PurchaseEventHandler type 7, but errors run
                // ViewStateCallback with 2 instead of a second PurchaseEventHandler.
                viewModel.accountApi.resendVerificationEmail()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(1L, TimeUnit.SECONDS)
                    .subscribeBy(PurchaseEventHandler(viewModel, 7), { ViewStateCallback(2, viewModel)() })
                    .addTo(viewModel.compositeDisposable)
            }
            2 -> {
                val dialogManager = requireDialogHost(fragment)
                // This key matches the Checking progress dialog that
                // EmailVerificationResultHandler opens.
                dialogManager.dismissDialogs(listOf("dialog:email_verification_progress"))
            }
            else -> {
                val dialogManager = requireDialogHost(fragment)
                // Any type other than 0, 1 or 2 closes the resend progress dialog.
                dialogManager.dismissDialogs(listOf("dialog:email_verification_resend"))
            }
        }
    }
}
