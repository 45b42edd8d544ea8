/*
 * Shows a barcode-image validation view with a countdown of the time left and, while time remains,
 * a note on how often the barcode may change. The icon and label go to the base class before its
 * onViewCreated runs. The fragment then observes the shared view model's duration state for the
 * lifetime of the view.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentTicketValidationBarcodeBinding
import app.tickets2.TicketValidationViewModel

/**
 * Barcode validation fragment
 */
class BarcodeValidationFragment : BaseValidationFragment(R.layout.fragment_ticket_validation_barcode)
{
	val binding: FragmentTicketValidationBarcodeBinding by fragmentViewBinding(FragmentTicketValidationBarcodeBinding::bind)

	/**
	 * Tells the base class that this fragment handles barcode image validation.
	 */
	override val validationType: ValidationType = ValidationType.BarcodeImage

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Setting a listener replaces the root's default inset handling, and this one returns the
		// insets unchanged.
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
			insets
		}

		// This runs before super.onViewCreated, so the base class receives the label and icon
		// first.
		setUpValidationView("Image", binding.icon)
		super.onViewCreated(view, savedInstanceState)

		(viewModel as TicketValidationViewModel).durationState.observe(viewLifecycleOwner) { duration ->
			binding.countDownText.text = getString(R.string.x_leftover, duration.toString())
			// If the duration value is one character or less (for example "0"), the note is
			// blanked; a longer value shows the refresh interval from settings.
			binding.primaryText.text = if (duration.length <= 1) "" else getString(
				// the shown ticket, and with it its barcode, is looked up again as often as the tickets are refreshed
				R.string.barcode_may_update_every_x, (viewModel as TicketValidationViewModel).settings().ticketRefreshInterval().toString()
			)
		}
	}
}
