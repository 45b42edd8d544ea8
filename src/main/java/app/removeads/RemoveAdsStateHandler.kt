/*
 * Drives the remove-ads dialog fragment, with type selecting the job: render purchase state,
 * dismiss, toggle the restore details, handle the main button, or react to a finished purchase.
 * Type 3 builds the purchase flow and maps success through PurchaseResultMapper and errors through
 * PurchaseErrorMapper. It turns the flow into LiveData observed by a new handler of type 4, which
 * closes the dialog on a completed or already-owned purchase. Type 3 also reads the retry group's
 * visibility, which the state branch sets, to choose between reloading and buying.
 */
package app.removeads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.account.ui.PurchaseCompleted
import app.account.ui.PurchaseError
import app.account.ui.PurchaseLoading
import app.account.ui.PurchaseOwned
import app.account.ui.PurchaseReady
import app.account.ui.PurchaseResult
import app.account.ui.PurchaseResultMapper
import app.account.ui.PurchaseState
import app.account.ui.RemoveAdsViewModelImpl
import app.errors.PurchaseErrorMapper
import app.util.UiUtils
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallback
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import io.reactivex.rxjava3.schedulers.Schedulers
import travel.ticketless.app.activities.main.account.removeads.RemoveAdsDialogFragment

class RemoveAdsStateHandler(val fragment: RemoveAdsDialogFragment,
                            val type: Int) : (Any?) -> Unit {
    override operator fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // Loading shows only the progress bar, Ready shows content and purchase, and Error
                // shows content and retry. Any other state changes nothing.
                when (val state = it as PurchaseState) {
                    is PurchaseLoading -> {
                        val binding = fragment.binding
                        binding.groupContent.visibility = View.GONE
                        binding.groupPurchase.visibility = View.GONE
                        binding.groupRetry.visibility = View.GONE
                        binding.progressLoading.visibility = View.VISIBLE
                    }
                    is PurchaseReady -> {
                        val binding = fragment.binding
                        binding.progressLoading.visibility = View.GONE
                        binding.groupRetry.visibility = View.GONE
                        binding.groupContent.visibility = View.VISIBLE
                        binding.groupPurchase.visibility = View.VISIBLE
                        // Fills the description with the product price and builds the restore text
                        // around another string resource.
                        binding.textDescription.text = fragment.getString(2132017534, state.price)
                        binding.textRestore.text = fragment.getString(2132017538, fragment.getString(2132017340))
                    }
                    is PurchaseError -> {
                        val binding = fragment.binding
                        binding.progressLoading.visibility = View.GONE
                        binding.groupPurchase.visibility = View.GONE
                        binding.groupContent.visibility = View.VISIBLE
                        binding.groupRetry.visibility = View.VISIBLE
                        binding.textDescription.setText(2132018604)
                        // The error is passed to CrashReporting only after the retry layout is
                        // shown.
                        CrashReporting.reportError(fragment.requireContext(), state.error, false)
                    }
                }
            }
            1 -> fragment.dismiss()
            2 -> {
                // Toggles the restore details between collapsed and expanded
                if (fragment.binding.textRestoreDetail.height == 0) {
                    // A height of 0 counts as collapsed: WRAP_CONTENT lets the text take its
                    // natural height and swaps the button icon, and the else branch sets the
                    // height back to 0.
                    fragment.binding.textRestoreDetail.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    fragment.binding.buttonRestoreDetail.icon =
                        UiUtils.getDrawable(2131230998, fragment.requireContext())
                } else {
                    fragment.binding.textRestoreDetail.updateLayoutParams {
                        height = 0
                    }
                    fragment.binding.buttonRestoreDetail.icon =
                        UiUtils.getDrawable(2131230997, fragment.requireContext())
                }
            }
            3 -> {
                // While the retry views are shown the button reloads, otherwise it starts the purchase
                when (fragment.binding.groupRetry.visibility == View.VISIBLE) {
                    true -> (fragment.viewModel as RemoveAdsViewModelImpl).retrySubject.onNext(Unit)
                    false -> {
                        val value = fragment.viewModel
                        val activity = fragment.requireActivity()
                        val viewModel = value as RemoveAdsViewModelImpl
                        val productId = viewModel.config.removeAdsProductId
                        val provider = viewModel.iapManager.provider
                        // Without a provider the flow becomes a failing Single carrying a
                        // NullPointerException, so it still reaches the error mapper and the retry
                        // state instead of throwing here.
                        val purchase = (provider?.purchase(productId, activity)
                            ?: Single.error<Any>(NullPointerException()))
                            .subscribeOn(Schedulers.io())
                            .map(PurchaseResultMapper(viewModel))
                        // SingleOnErrorReturn swaps any error for the mapper's value, so the
                        // LiveData receives a result instead of an error.
                        val liveData = UiUtils.toLiveData(
                            SingleOnErrorReturn(purchase, PurchaseErrorMapper(viewModel), null).toFlowable()
                        )
                        // Observing with the view lifecycle stops delivery once the dialog's view
                        // is destroyed, and the type 4 handler falls into the else branch.
                        observeWithCallback(liveData, fragment.viewLifecycleOwner,
                            RemoveAdsStateHandler(fragment, 4))
                    }
                }
            }
            else -> {
                val result = it as PurchaseResult
                // Other result types leave the dialog open.
                if (result is PurchaseCompleted || result is PurchaseOwned) {
                    fragment.dismiss()
                }
            }
        }
    }
}
