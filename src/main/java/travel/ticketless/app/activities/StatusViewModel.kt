package travel.ticketless.app.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity's status messages: each error posted to [errors] is shown once by the activity
 * that observes it (MainActivity shows it in an error dialog).
 */
class StatusViewModel : ViewModel() {
    val errors = MutableLiveData<String>()
}
