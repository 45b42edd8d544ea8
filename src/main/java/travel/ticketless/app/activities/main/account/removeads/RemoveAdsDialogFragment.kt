/*
 * Shows a dialog for buying ad removal, driven by the state stream of the AccountViewModel that is
 * shared with the host activity. Each RemoveAdsState sets which of these are visible: the progress
 * bar, the error text, the close and primary buttons, and the monthly and yearly product buttons.
 * Complete dismisses the dialog instead. Taps go back to the view model: the primary button calls
 * loadProducts, a product button calls purchase with that button's product, and close dismisses.
 * Each subscription is added to disposables, and onResume sizes the dialog window each time the
 * dialog comes back to the front.
 */
package travel.ticketless.app.activities.main.account.removeads

import app.account.ui.AccountViewModel
import account.RemoveAdsState
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import extensions.viewClicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import travel.ticketless.app.databinding.FragmentDialogRemoveAdsBinding
import app.util2.applyElevationBackground
import app.util2.postRelayout
import app.util2.throttleFirstClicks
import app.util2.toLiveData

class RemoveAdsDialogFragment(
    private val settings: AppSettingsProvider
) : BaseTicketlessDialogFragment(R.layout.fragment_dialog_remove_ads) {
    internal val binding by viewBinding(FragmentDialogRemoveAdsBinding::bind)

    /**
     * Scoped to the host activity, so the same instance and its state outlive a recreation of this
     * dialog.
     */
    internal val viewModel by activityViewModel<AccountViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onResume() {
        super.onResume()

        // Dialog takes 85% of the activity's width when that is known
        (dialog ?: return)
            .window?.apply {
                // The layout is set again on every resume. If the activity or its decor view is
                // null, the width falls back to WRAP_CONTENT.
                val activity = activity
                val rootView = activity?.window?.decorView
                // For a decor view 1081 px wide, 0.85 * 1081 = 918.85, and toInt truncates it to
                // 918.
                val maxWidth = if (activity != null && rootView != null) {
                    (0.85 * rootView.width).toInt()
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                setLayout(
                    maxWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setGravity(Gravity.CENTER)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing through viewLifecycleOwner ties delivery to the dialog's view, so state
        // changes are not applied once that view is destroyed.
        viewModel.state.toLiveData().observe(viewLifecycleOwner) { state: RemoveAdsState ->

            when (state) {
                is RemoveAdsState.Loading -> {
                    with(binding) {
                        // While loading, the primary button stays visible next to the spinner, and
                        // both product buttons are GONE.
                        progressBar.isVisible = true
                        errorMessage.isVisible = false
                        closeButton.isVisible = false
                        primaryButton.isVisible = true
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true
                    }
                }

                is RemoveAdsState.Error -> {
                    with(binding) {
                        progressBar.isVisible = false
                        errorMessage.isVisible = true
                        closeButton.isVisible = true
                        // On Error, the primary button is GONE, so only close is offered.
                        primaryButton.isVisible = false
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true
                    }
                }

                is RemoveAdsState.Purchasing -> {
                    with(binding) {
                        progressBar.isVisible = false
                        errorMessage.isVisible = false
                        closeButton.isVisible = false
                        primaryButton.isVisible = false
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true
                    }
                }

                is RemoveAdsState.CannotMakePurchases -> {
                    with(binding) {
                        progressBar.isVisible = false
                        errorMessage.isVisible = false
                        // CannotMakePurchases shows only the close button, with no error text.
                        closeButton.isVisible = true
                        primaryButton.isVisible = false
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true
                    }
                }

                is RemoveAdsState.SelectingProduct -> {
                    with(binding) {
                        progressBar.isVisible = false
                        errorMessage.isVisible = true
                        closeButton.isVisible = true
                        primaryButton.isVisible = false
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true

                        // The monthly button gets the price descriptor, while the yearly button
                        // gets the savings text.
                        monthlyButton.setProduct(state.monthlyProduct, state.priceDescriptor)
                        yearlyButton.setProduct(state.yearlyProduct, state.yearlySavingsText)

                        // isVisible = false above made this button GONE. isInvisible = true
                        // switches it to INVISIBLE, so it keeps its layout space while the product
                        // buttons are shown.
                        primaryButton.isInvisible = true
                        monthlyButton.isVisible = true
                        yearlyButton.isVisible = true
                    }
                }

                is RemoveAdsState.PurchaseError -> {
                    with(binding) {
                        progressBar.isVisible = false
                        errorMessage.isVisible = true
                        closeButton.isVisible = true
                        primaryButton.isVisible = false
                        monthlyButton.isGone = true
                        yearlyButton.isGone = true
                    }
                }

                is RemoveAdsState.Complete -> {
                    // Complete only closes the dialog and changes no views.
                    dismiss()
                }
            }
        }

        // The products are looked up as the dialog opens (not again when it is recreated); the primary button looks
        // them up again.
        if (savedInstanceState == null) viewModel.loadProducts()

        binding.primaryButton.throttleFirstClicks(settings)
            .subscribeBy {
                viewModel.loadProducts()
            }
            .addTo(disposables)

        // Both product buttons share one throttle window. With a 500 ms throttle, a yearly tap 300
        // ms after a monthly tap is dropped, and only the monthly purchase starts.
        Observable.merge(
            binding.monthlyButton.viewClicks().map { binding.monthlyButton },
            binding.yearlyButton.viewClicks().map { binding.yearlyButton }
        )
            .throttleFirst(
                settings.client.clickThrottleMillis(),
                TimeUnit.MILLISECONDS,
                Schedulers.computation()
            )
            .subscribeBy {
                // it is the button emitted by the merge, so its product is the one set in the
                // SelectingProduct branch.
                viewModel.purchase(requireActivity(), it.product)
            }
            .addTo(disposables)

        // The close button is visible only in the Error, CannotMakePurchases, SelectingProduct and
        // PurchaseError states.
        binding.closeButton.throttleFirstClicks(settings)
            .subscribeBy {
                dismiss()
            }
            .addTo(disposables)

        // Spacing around the product buttons
        val smallButtonSpacing =
            resources.getDimensionPixelSize(R.dimen.main_button_height_extra_spread)

        // Both buttons get the same dimension as top and bottom spacing. Only the yearly button
        // also gets it on its left and right.
        binding.monthlyButton.postRelayout(
            left = 0,
            top = smallButtonSpacing,
            right = 0,
            bottom = smallButtonSpacing
        )

        binding.yearlyButton.postRelayout(
            left = smallButtonSpacing,
            top = smallButtonSpacing,
            right = smallButtonSpacing,
            bottom = smallButtonSpacing
        )

        // The elevation is set from a dimension before applyElevationBackground runs on the same
        // view.
        view.elevation = view.resources.getDimension(R.dimen.elevation_default)
        view.applyElevationBackground { it }
    }
}
