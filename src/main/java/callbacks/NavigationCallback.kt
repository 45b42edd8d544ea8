package callbacks

import android.view.View
import androidx.lifecycle.Observer
import outcome.Outcome
import travel.ticketless.app.activities.ticket.ticketDisplay.navigation.TicketNavigationBarFragment

/**
 * The ticket navigation bar's callbacks, picked by [kind]: 1 shows the bar while a ticket is loaded (the view model's
 * load state), any other kind takes the shown ticket's last-scan path and shows the button, which opens the ticket's
 * details (DispatchConsumer 25), once there is one.
 */
class NavigationCallback(val fragment: TicketNavigationBarFragment, val kind: Int) : Observer<Any?>, (Any?) -> Unit {

    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        val binding = fragment.binding
        if (kind == 1) {
            val ticket = (value as Outcome<*>?)?.value()
            binding.navigationBarLayout.visibility = if (ticket != null) View.VISIBLE else View.GONE
        } else {
            binding.lastScannedButton.visibility = if ((value as String).isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
