/*
 * VehicleSessionLifecycle exposes a vehicle session as BehaviorSubjects for other code to observe.
 * Each query from submitQuery passes through TrackState, and each emitted triple is split into
 * vehicle, displayedItems and selectedVehicle. setSession moves this observer from one Lifecycle
 * to another. The pause and resume callbacks drive isPaused and, when debug logging is on, log the
 * change. Once disposables is disposed, submitQuery drops new queries.
 */
package vehicle.display

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.result.BasketResult
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
// The session's display is the list of its query's vehicles, as its source loads it.
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel as VehicleDisplayModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import co.zenbevo.android.lib.logging.LogLevel
import diagnostics.StackTraces.currentStackTrace
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Date
import java.util.Optional
import vehicle.source.VehicleDisplaySource

class VehicleSessionLifecycle(agencyDaoHolder: VehicleDisplaySource, trackingWindow: Long) : DefaultLifecycleObserver {
    private var session: Lifecycle? = null
    /**
     * queries has no initial value, so nothing is tracked until the first query is submitted.
     */
    val queries = BehaviorSubject.create<VehicleDisplayQuery>()
    val isStarted = BehaviorSubject.createDefault(false)
    val isPaused = BehaviorSubject.createDefault(false)
    val vehicle = BehaviorSubject.createDefault<Optional<VehicleDisplayModel>>(Optional.empty())
    val displayedItems = BehaviorSubject.createDefault<List<VehicleDisplayListModel>>(emptyList())
    val selectedVehicle = BehaviorSubject.createDefault<Optional<VehicleDisplayListModel>>(Optional.empty())
    val state = BehaviorSubject.createDefault<Any>(BasketResult.LoadingState(null))
    val disposables = CompositeDisposable()

    init {
        disposables.add(
            queries
                .switchMap(TrackState(this, agencyDaoHolder, trackingWindow))
                .subscribeBy(onNext = { (model, items, selected) ->
                    vehicle.onNext(model)
                    displayedItems.onNext(items)
                    selectedVehicle.onNext(selected)
                })
        )
    }

    fun submitQuery(query: VehicleDisplayQuery) {
        if (!disposables.isDisposed) {
            queries.onNext(query)
        }
    }

    fun setSession(value: Lifecycle?) {
        session?.removeObserver(this)
        session = value

        // Pausing comes first because addObserver brings the observer up to the lifecycle's
        // current state, so an already-resumed owner calls onResume at once and clears the flag.
        isPaused.onNext(true)
        session?.addObserver(this)
    }

    /**
     * Detaching on destroy leaves isPaused true and drops the reference to the ended lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) = setSession(null)

    override fun onPause(owner: LifecycleOwner) = also { isPaused.onNext(true) }.traceLifecycleState(false)

    override fun onResume(owner: LifecycleOwner) = also { isPaused.onNext(false) }.traceLifecycleState(true)

    // Inlined so the captured stack frame points at the lifecycle callback.
    private inline fun traceLifecycleState(resumed: Boolean) {
        val level = LogLevel.DEBUG
        if (Logger2.isEnabled(level)) {
            val sourceStack = currentStackTrace("stackTrace")
            // Takes the frame at index 4, or the last frame when the trace holds one to four, so a
            // short trace still names a caller. An empty trace logs "n/a" and -1.
            val sourceStackElement = when (sourceStack.size) {
                0 -> null
                in 1..4 -> sourceStack.last()
                else -> sourceStack[4]
            }
            Logger2.log(
                LogMessage(
                    if (resumed) "Resuming vehicle session due to lifecycle" else "Pausing vehicle session due to lifecycle",
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    VehicleSessionLifecycle::class.java,
                    sourceStackElement?.methodName ?: "n/a",
                    sourceStackElement?.lineNumber ?: -1
                )
            )
        }
    }
}
