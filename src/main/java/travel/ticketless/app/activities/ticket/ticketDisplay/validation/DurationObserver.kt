package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import androidx.lifecycle.Observer

/** Hands the time left on the validation to the [page] that shows it. */
class DurationObserver(private val page: BaseValidationFragment) : Observer<String> {
    override fun onChanged(value: String) {
        page.updateDuration(value)
    }
}
