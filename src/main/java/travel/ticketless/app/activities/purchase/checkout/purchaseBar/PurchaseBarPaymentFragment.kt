package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.basket.BasketRepository
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import app.purchase.emailverify.PaymentFragmentHandler
import app.purchase.emailverify.ToggleEventMapper
import app.billing.CheckoutListenerInterface
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.alerts.ui.requireDialogHost
import extensions.viewClicks
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import values.LocationRepository
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPurchaseBarPaymentBinding

/**
 * Purchase bar with a back button and a pay button
 */
class PurchaseBarPaymentFragment (
    private val settings: AppSettingsProvider,
    internal val coordinator: CheckoutListenerInterface,
    private val navigator: LocationRepository,
    internal val tracker: BasketRepository,
) : BaseTicketlessFragment(R.layout.fragment_purchase_bar_payment) {
    internal val binding by fragmentViewBinding(FragmentPurchaseBarPaymentBinding::bind)

    private val vm by activityViewModel<GiftingViewModel>()
    internal val viewModel get() = vm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both buttons of the purchase_lock dialog close the activity. Button1 uses
        // requireActivity, which throws if the fragment is detached, while Cancel skips finishing
        // in that case. The handlers are tied to the view lifecycle.
        requireDialogHost().registerActions(
            viewLifecycleOwner,
            mapOf(
                "dialog:purchase_lock" to mapOf(
                    DialogResponse.Button1 to {
                        requireActivity().finish()
                    },
                    DialogResponse.Cancel to {
                        activity?.finish()
                    },
                )
            )
        )
        // Back clicks go straight to Cart. Pay clicks must first get through a dialog before they
        // become PayEvent.
        disposables += binding.backButton.viewClicks()
            .map { CheckoutToggleEvent.Cart }
            .mergeWith(
                binding.payButton.viewClicks()
                    .switchMapSingle {
                        // The details dialog appears only when detailsRequired is exactly true. A
                        // null user, or a false flag, leads to the email dialog instead.
                        if (settings.getUser()?.detailsRequired == true) {
                            val dialogResponse = requireDialogHost()
                                .show(CompleteYourDetailsDialogFragment(
                                    settings,
                                    vm
                                ))
                            // Button1 and Cancel both let the click through, because the Boolean
                            // is replaced by PayEvent below. Any other response emits nothing,
                            // so that click is dropped and the merged stream, including back
                            // clicks, carries on. Since
                            // this is a switchMapSingle, a new pay click drops a dialog result
                            // that is still pending.
                            return@switchMapSingle dialogResponse.flatMap { result ->
                                if (result.containsEither(DialogResponse.Button1, DialogResponse.Cancel)) {
                                    Single.just(false)
                                } else {
                                    Single.never()
                                }
                            }
                        } else {
                            val dialogResponse = requireDialogHost()
                                .show(AttachEmailDialogFragment(settings))
                            return@switchMapSingle dialogResponse.flatMap { result ->
                                if (result.containsEither(DialogResponse.Button1, DialogResponse.Cancel)) {
                                    Single.just(false)
                                } else {
                                    Single.never()
                                }
                            }
                        }
                    }
                    .map { CheckoutToggleEvent.PayEvent }
            )
            .throttleFirst(settings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    coordinator.toggleCheckout(it)
                }
            )

        with(vm) {
            navigationEvents.observe(viewLifecycleOwner) {
                requireContext().showSnackbarError(it, view = view)
            }
            // Both buttons are enabled only once loaded, so they stay disabled while loading and
            // after a failure (the view model's loadingState is whether it is loading). A failure
            // shows a snackbar.
            loadingState.observe(viewLifecycleOwner) { loading ->
                binding.payButton.isEnabled = !loading
                binding.backButton.isEnabled = !loading
            }
            errorEvents.observe(viewLifecycleOwner) {
                requireContext().showSnackbarError(it, view = view)
            }
        }
        // The checkout's payment method shows in the payment container; a tap on it opens the saved payment methods.
        vm.checkoutState.observe(viewLifecycleOwner, Observer(PaymentFragmentHandler(this, 2)))
        disposables += binding.paymentContainer.viewClicks().map(ToggleEventMapper.setState)
            .subscribeBy(onNext = PaymentFragmentHandler(this, 0))
    }

    companion object
}
