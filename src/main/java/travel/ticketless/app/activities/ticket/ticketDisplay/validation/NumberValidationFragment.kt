/*
 * Shows the number-based visual validation as Compose content inside the layout's ComposeView,
 * after the base fragment's view setup. It passes the view model's duration updates to
 * onDurationChanged so the base fragment can react to them.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentTicketValidationNumberBinding
import app.tickets2.TicketValidationViewModel

class NumberValidationFragment : BaseValidationFragment(R.layout.fragment_ticket_validation_number) {
    private val binding by fragmentViewBinding(FragmentTicketValidationNumberBinding::bind)
    override val validationType: ValidationType = ValidationType.LothianVisualValidation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NumberValidationContent()
            }
        }

        // Fragment Specific Setup
        (viewModel() as TicketValidationViewModel).durationState.observe(viewLifecycleOwner) { duration ->
            onDurationChanged(duration)
        }
    }
}
