/*
 * Shows the saved payment methods from the shared view model and routes throttled taps through the
 * coordinator. A row selection opens that method's details, and a delete tap asks for confirmation
 * in a dialog. The done button starts adding a payment on the web. paymentMethod carries the
 * tapped method to the dialog's buttons: Button1 removes it, Button2 clears it, and a remove
 * result clears it too.
 */
package travel.ticketless.app.activities.vault.methods

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.settings.AppSettingsProvider
import decoration.ListDividerDecoration
import app.alerts.ui.requireDialogHost
import extensions.viewClicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import app.util4.PaymentMethodsBackCallback
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import errors.ErrorMapperBase as ErrorMapper
import app.payment2.PaymentMethodsUseCase as MethodsAdapter
import app.payment2.PaymentSession as PaymentMethodsCoordinator
import app.result.map
import app.payment2.PaymentMethodsViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.PaymentMethodsBinding

// Manages and displays list of payment method information
class PaymentMethodsFragment  (
    private val errorMapper: ErrorMapper,
    private val methodsAdapter: MethodsAdapter,
    private val methodsCoordinator: PaymentMethodsCoordinator,
    private val configManager: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.payment_methods) {

    companion object {}

    /** The activity scoped {@link PaymentMethodsViewModel} */
    internal val viewModel: PaymentMethodsViewModel by activityViewModel()

    /**
     * Lazy, so one callback exists per fragment, but it is added again for each view lifecycle.
     */
    private val backPressCallback by lazy { PaymentMethodsBackCallback(fragment = this) }

    /**
     * Set by both the select and the delete streams, so it holds whichever row was tapped last.
     */
    private var paymentMethod: PaymentMethodModel? = null

    /** Generated binding for this fragment */
    private val binding by fragmentViewBinding(PaymentMethodsBinding::bind)

    override fun getScreenName(): String = "vault_methods"

    /* lifecycle */

    override fun onDestroyView() { super.onDestroyView(); binding.listView.adapter = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.listView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = methodsAdapter as RecyclerView.Adapter<*>; setHasFixedSize(true)
            addItemDecoration(ListDividerDecoration(requireContext()))
        }

        // Button actions keyed by dialog id. Registering them with the view's lifecycle owner ties
        // them to the current view.
        val actionMap = mapOf("dialog:remove_payment" to mapOf(
            DialogResponse.Button1 to {
                val method = paymentMethod
                // The field may already be cleared by Cancel or by a remove result, so a null
                // method removes nothing.
                if (method != null) viewModel.removePaymentMethod(method)
            },
            DialogResponse.Button2 to { paymentMethod = null }))
        requireDialogHost().registerActions(viewLifecycleOwner, actionMap)

        // Each list passes through map to consumePayments, which hands it to the adapter.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { it.map(consumer = ::consumePayments) }
        viewModel.removeResult.observe(viewLifecycleOwner) { it.map(consumer = { paymentMethod = null }) }
        // The done button is hidden when the data is null or empty.
        viewModel.ralteNo.observe(viewLifecycleOwner) { binding.buttonDone.isVisible = !it.data.isNullOrEmpty() }

        // Throttled with the configured interval on RxJava's default scheduler. The field is set
        // before the switch to the main thread, so it is set before details open.
        methodsAdapter.selectedObservable
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .doOnNext { paymentMethod = it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::consumeMethod)
            .addTo(disposables)
        // Unlike selection, the field is set after the switch, on the main thread, just before the
        // dialog shows.
        methodsAdapter.deleteObservable
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { paymentMethod = it }
            .subscribeBy(onNext = ::showRemoveDialog)
            .addTo(disposables)
        // A fixed one-second window, independent of the configured click interval.
        binding.buttonDone.viewClicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::addPayment)
            .addTo(disposables)

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)

        // Keeps the loading view below the system bars: with a top inset of 24 px, its top margin
        // becomes 24 px. Returning the insets unchanged leaves them for other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.loadingView) { insetView, insets ->
            insetView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }
    }

    private fun consumePayments(methods: List<PaymentMethodModel>) {
        methodsAdapter.submitList(methods)
    }

    private fun consumeMethod(method: PaymentMethodModel) {
        methodsCoordinator.displayPaymentDetails(methodModel = method)
    }

    /**
     * The Unit parameter matches the click stream's item type and is unused.
     */
    private fun addPayment(unit: Unit) {
        methodsCoordinator.addPaymentWeb()
    }

    /**
     * The argument is unused and the dialog text is fixed, so the dialog names no card.
     */
    private fun showRemoveDialog(method: PaymentMethodModel) {
        // The method to remove is the one remembered before the dialog appears.
        requireDialogHost().showDialog(DialogKind.Generic(
            id = "dialog:remove_payment",
            title = "remove payment card?",
            message = null,
            primaryAction = DialogAction(DialogResponse.Button1, "remove"),
            secondaryAction = DialogAction(DialogResponse.Button2, "cancel")
        ))
    }
}
