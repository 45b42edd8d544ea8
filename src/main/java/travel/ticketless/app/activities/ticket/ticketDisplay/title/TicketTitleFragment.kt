/*
 * Sizes the ticket title's two header texts from a client compact-title flag, and shows or hides
 * the title as the validation view model reports a loaded ticket. Text sizes are set once each
 * time the view is created, while visibility follows every emission for as long as the view lives.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.title

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.banner.DispatchFunction
import app.config2.ClientConfigSource
import app.settings.useCompactTitle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTicketTitleBinding
import app.tickets2.BaseAndroidViewModel
import app.tickets2.TicketValidationViewModel

/**
 * Fragment for the ticket title.
 */
class TicketTitleFragment(private val host: AppSettingsProvider) : BaseTicketlessFragment(
	R.layout.fragment_ticket_title
)
{
	private val viewModel: BaseAndroidViewModel by activityViewModel<TicketValidationViewModel>()

	val binding: FragmentTicketTitleBinding by fragmentViewBinding(FragmentTicketTitleBinding::bind)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// host must be a ClientConfigSource, or the cast throws ClassCastException.
		with(binding.header) {
			// getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX;
			// passing it as SP would scale it a second time. Compact clients get text_size_28,
			// others text_size_30.
			setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				context.resources.getDimension(
					if ((host as ClientConfigSource).client.useCompactTitle()) R.dimen.text_size_28 else R.dimen.text_size_30
				)
			)
		}
		// The same flag is read again here and picks text_size_12 or text_size_14.
		with(binding.headerSecondary) {
			setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				context.resources.getDimension(
					if ((host as ClientConfigSource).client.useCompactTitle()) R.dimen.text_size_12 else R.dimen.text_size_14
				)
			)
		}

		val x = viewModel as TicketValidationViewModel
		x.visibilityState.observe(viewLifecycleOwner) { outcome ->
			// The title shows once the ticket has loaded.
			val visibility = if (outcome?.value != null) View.VISIBLE else View.INVISIBLE
			// INVISIBLE keeps the title's layout space, so nothing shifts when the ticket arrives;
			// headerSecondary is left as it is.
			binding.roundedCornerBACKGROUND.visibility = visibility
			binding.header.visibility = visibility
		}
		// A second observer on the same LiveData passes every emitted value to a DispatchFunction
		// built with 5 and this fragment.
		x.visibilityState.observe(viewLifecycleOwner) { outcome -> DispatchFunction(5, this).invoke(outcome) }

	}

}
