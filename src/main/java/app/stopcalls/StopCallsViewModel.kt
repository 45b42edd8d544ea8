package app.stopcalls

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import travel.ticketless.app.activities.stopCalls.StopCallsContract

/**
 * The stop calls screen's view model as its sheet fragment sees it ([StopCallsViewModel2] is the
 * implementation). AndroidViewModel supplies the Application.
 */
abstract class StopCallsViewModel(application: Application) : AndroidViewModel(application) {
    /** The trip's stop calls the sheet lists. */
    abstract val stopCallsLiveData: LiveData<List<StopCallsContract.StopCallItem>>
}
