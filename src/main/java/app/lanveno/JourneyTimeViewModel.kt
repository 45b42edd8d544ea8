package app.lanveno

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatch2.PlannerState
import app.settings.AppSettings
import app.util2.toLiveData
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

/** The journey planner state the panels share: chosen ends, journey time, results and the selected journey. */
abstract class JourneyTimeViewModel(application: Application) : AndroidViewModel(application) {
    /** The chosen journey time; starts as LeaveNow. */
    val refreshSubject: BehaviorSubject<JourneyTime> = BehaviorSubject.createDefault(JourneyTime.LeaveNow)

    /** Each emission plans again with the same inputs. */
    val refreshTrigger: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    /** The chosen origin, empty until one is set. */
    val originSubject: BehaviorSubject<Optional<NodeModel>> = BehaviorSubject.createDefault(Optional.empty())

    /** The chosen destination, empty until one is set. */
    val destinationSubject: BehaviorSubject<Optional<NodeModel>> = BehaviorSubject.createDefault(Optional.empty())

    val selectedOriginSubject: BehaviorSubject<Optional<NodeModel>>
        get() = originSubject

    val originAndVisitedState: LiveData<Optional<NodeModel>> = originSubject.toLiveData()

    val destinationAndVisitedState: LiveData<Optional<NodeModel>> = destinationSubject.toLiveData()

    /** Loading, error, empty or result state of the planning. */
    val loadingLiveData = MutableLiveData<PlannerState>()

    /** The journey picked from the results; a fresh one once the planner is cleared, so a panel opened again is handed none. */
    var resultLiveData = MutableLiveData<JourneyModel>()
        protected set

    /** Whether the panel may be expanded for the current destination. */
    val expandableLiveData = MutableLiveData<Boolean>()

    /** A navigation the planner screen (LanveNoFragment) performs on its stack, once (a view made again does not repeat it). */
    val navigateLiveData: MutableLiveData<androidx.navigation.NavDirections> = co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent()

    /** The stop last tapped in the journey details, by name and location; the journey map centres on it. */
    val stopLocationLiveData = MutableLiveData<Pair<String?, LocationModel?>>()

    /** The client settings as they stand now (the panel reads hasGuideCompleted). */
    abstract val eventTracker: AppSettings

    fun refresh() {
        refreshTrigger.onNext(Unit)
    }

    fun updateResult(name: String?, location: LocationModel?) {
        stopLocationLiveData.postValue(name to location)
    }

    fun refresh(time: JourneyTime) {
        refreshSubject.onNext(time)
    }
}
