/*
 * Shows the Alsalin barcode validation screen in the ticket display. It pads its root for the
 * system bars and sets the header. It then lets BaseValidationFragment do its view setup and
 * passes the view model's duration updates to onDurationChanged.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentTicketValidationQrBinding
import app.tickets2.TicketValidationViewModel

class AlsalinValidationFragment : BaseValidationFragment(R.layout.fragment_ticket_validation_qr) {
    val binding by fragmentViewBinding(FragmentTicketValidationQrBinding::bind)
    override val validationType: ValidationType = ValidationType.AlsalinBarcode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Make sure we account for systems UI (if any)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { rootView, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is ignored and only the left, right and bottom bar insets pad the
            // root. The insets are returned unconsumed, so child views still get them.
            rootView.updatePadding(
                left = insets.left,
                top = 0,
                right = insets.right,
                bottom = insets.bottom
            )

            windowInsets
        }

        bindHeader("Alsalin", binding.tvIcon)

        // Base setup runs before durationState is observed. The observer is tied to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        super.onViewCreated(view, savedInstanceState)

        (viewModel() as TicketValidationViewModel).durationState.observe(viewLifecycleOwner) { duration ->
            onDurationChanged(duration)
        }
    }
}
