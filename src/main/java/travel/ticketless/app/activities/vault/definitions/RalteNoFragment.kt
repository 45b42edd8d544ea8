/*
 * Shows the list of payment definitions held by the injected adapter and turns a throttled tap on
 * one into a launch through the coordinator. The tapped definition is kept in a field and saved in
 * the state bundle under "payment_definition", so it survives recreation. The activity-result
 * callback reads it back and passes it, with the returned intent data, to the shared view model,
 * but only on RESULT_OK. The shared view model's streams are observed for the view's lifetime, and
 * showError turns a failure into a non-modal dialog.
 */
package travel.ticketless.app.activities.vault.definitions

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import app.settings.AppSettingsProvider
import decoration.ListDividerDecoration
import app.alerts.ui.requireDialogHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.payment2.PaymentSession as DefinitionsCoordinator
import errors.ErrorMapperBase as ErrorMapper
import app.payment2.RalteNoUseCase as RalteNoAdapter
import ralteno.RalteNoFragmentObserver
import app.payment2.PaymentMethodsViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPaymentDefinitionsBinding
import app.util2.setInsetsListenerWithOffset

// Manages and displays list of payment definition information
class RalteNoFragment  (
    internal val errorMapper: ErrorMapper,
    internal val definitionsAdapter: RalteNoAdapter,
    internal val definitionsCoordinator: DefinitionsCoordinator,
    private val configManager: AppSettingsProvider,
) : BaseTicketlessFragment(R.layout.fragment_payment_definitions) {

    /** The activity scoped {@link PaymentMethodsViewModel} */
    val viewModel: PaymentMethodsViewModel by activityViewModel()

    /**
     * Definition last tapped, or the one restored in onCreate. It stays null until one of those
     * happens, and while it is null the result callback ignores results.
     */
    var paymentDefinition: PaymentDefinitionModel? = null

    /** Generated binding for this fragment */
    val binding by fragmentViewBinding(FragmentPaymentDefinitionsBinding::bind)

    /**
     * Registered at construction, because the result API needs registration before the fragment is
     * started. Results from the coordinator's launch come back here.
     */
    internal val activityResultLauncher = this.registerForActivityResult(StartActivityForResult()) {
        // A method's own screen, cancelled, closes the add's progress.
        if (it.resultCode == Activity.RESULT_CANCELED) requireDialogHost().onTagsChanged(listOf("dialog:add_payment_progress"))
        // make sure the activity completed successfully
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        // Returns with no effect when no definition is remembered, so a result is only forwarded
        // together with the definition that caused it.
        val payment = this.paymentDefinition ?: return@registerForActivityResult
        viewModel.sendLaunchDefinitionIntent(requireContext(), payment, it.data)
    }

    override fun getScreenName(): String = "vault_definitions"

    /* public api */

    fun showError(error: Throwable?) {
        // The text comes from the error mapper's messageRes, so a null or unknown error still
        // yields a message. The dialog has only an OK button and does not block the screen.
        requireDialogHost().showDialog(DialogKind.Error(
            id = "dialog:add_payment_error",
            message = getString(errorMapper.reportError(error).messageRes),
            primaryAction = DialogAction(DialogResponse.Button1, getString(R.string.dialog_ok)),
            secondaryAction = null,
            isModal = false
        ))
    }

    /* lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored only when saved state exists; otherwise the field stays null. The class loader
        // is set so the model parcel can be unmarshalled, and a missing key yields null.
        paymentDefinition = savedInstanceState?.let {
            it.classLoader = PaymentDefinitionModel::class.java.classLoader
            BundleCompat.getParcelable(it, "payment_definition", PaymentDefinitionModel::class.java)
        }
    }

    /**
     * The injected adapter lives as long as the fragment, so the list's hold on it is dropped when
     * the view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); binding.list.adapter = null }

    /**
     * Writes null too when nothing was tapped, and onCreate then restores null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("payment_definition", paymentDefinition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            // The cast is needed because the adapter is injected under its use-case type. Fixed
            // size tells the list that item changes never resize it.
            adapter = definitionsAdapter as RecyclerView.Adapter<*>; setHasFixedSize(true)
            addItemDecoration(ListDividerDecoration(requireContext()))

            setInsetsListenerWithOffset(0)
        }

        // Both observers are built from this fragment and differ only in the integer passed with
        // it.
        viewModel.ralteNo.observe(viewLifecycleOwner, RalteNoFragmentObserver(this, 0)::invoke)
        // Adding a method: its progress, then back to the saved methods, or its error.
        viewModel.lookupResult.observe(viewLifecycleOwner, RalteNoFragmentObserver(this, 1)::invoke)

        // Only the first tap in each window passes. With a 500 ms window, taps at 0 and 300 ms
        // launch once, while a tap at 600 ms launches again.
        definitionsAdapter.clicksObservable
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
            .subscribe {
                // remembered so the activity result can launch it
                paymentDefinition = it
                // Passing this fragment's launcher routes the result back to the callback above.
                definitionsCoordinator.startPinActivity(activityResultLauncher, it)
            }
            .addTo(disposables)
    }

    companion object
}
