/*
 * Shows a UT barcode validation screen. It pads the root for the system bars, labels the icon,
 * lets the base fragment set up, and then follows the view model's duration. The view model must
 * be a TicketValidationViewModel, or the cast throws ClassCastException.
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
import app.tickets2.TicketValidationViewModel
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentTicketValidationQrBinding

class UtQrValidationFragment :
    BaseValidationFragment(R.layout.fragment_ticket_validation_qr) {
    val binding by fragmentViewBinding(FragmentTicketValidationQrBinding::bind)
    override val validationType = ValidationType.UTBarcode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // keeps the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(bottom = bars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        showLabel("Brightpath", binding.icon)
        // Base setup runs after the listener and label are in place. durationState is observed
        // afterwards with viewLifecycleOwner, so updates stop when the view is destroyed.
        super.onViewCreated(view, savedInstanceState)
        (viewModel as TicketValidationViewModel).durationState.observe(viewLifecycleOwner, Observer(::updateDuration))
    }
}
