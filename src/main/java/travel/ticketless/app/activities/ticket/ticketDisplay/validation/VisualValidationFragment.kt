/*
 * Shows an agency visual validation screen. It pads the root for the system bars, sizes the icon
 * from client settings and runs the base setup. It then follows the view model's duration and
 * result, sending results to setValidator, which passes them to a ResultObserver. showError
 * reports a throwable in a barcode error dialog. The view model must be a
 * TicketValidationViewModel, or the casts throw ClassCastException.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import app.alerts.ui.DialogExtensions
import app.tickets2.TicketValidationViewModel
import app.tickets2.reportBarcodeError
import app.ui.reveal.ResultObserver
import outcome.Outcome
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentTicketValidationAgencyBinding
import validation.ValidationContent

class VisualValidationFragment
    : BaseValidationFragment(R.layout.fragment_ticket_validation_agency) {
    val binding by fragmentViewBinding(FragmentTicketValidationAgencyBinding::bind)
    override val validationType = ValidationType.AgencyVisualValidation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // keeps the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(bottom = bars.bottom)
            insets
        }
        val settings = settingsLazy.value
        // The configured size is scaled by ten; for example, a setting of 4 gives 40.
        setIconSize(settings.client.validationIconSize() * 10, binding.icon)
        // Both observers below are tied to viewLifecycleOwner, so they stop receiving updates when
        // the view is destroyed.
        super.onViewCreated(view, savedInstanceState)
        (viewModel as TicketValidationViewModel).durationState.observe(viewLifecycleOwner, Observer(::updateDuration))
        (viewModel as TicketValidationViewModel).resultState.observe(viewLifecycleOwner, Observer(::setValidator))
    }

    /** Shows the validation content [state] carries (a glyph), or its error. */
    fun setValidator(state: Outcome<ValidationContent>?) {
        // A new ResultObserver is built on each call, and a null state is passed to it unchanged.
        ResultObserver(12, this).invoke(state)
    }

    /** Tells the user, in the ticket display's error dialog, that the validation failed. */
    fun showError(throwable: Throwable) {
        // The dialog manager comes from this fragment and the context from requireContext, which
        // throws if the fragment is not attached.
        reportBarcodeError(DialogExtensions.dialogManager(this), requireContext(), throwable)
    }
}
