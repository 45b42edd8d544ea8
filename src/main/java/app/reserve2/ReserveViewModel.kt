/*
 * Holds the reservation form's choices in BehaviorSubjects and the loaded routes and stops in
 * LiveData. The route, stops, times and passenger subjects feed tripsRequestObservable through
 * combineLatest. It emits a new TripsRequestCombiner result whenever one source changes to a value
 * different from its last. combineLatest waits until every source has emitted, so
 * passengersSubject gets its defaults in init. loadRoutes fetches routes on the io scheduler and
 * posts loading, then success or error, to routesLiveData. Each query keeps its Disposable, so a
 * repeat call can drop the previous one and onCleared disposes all four.
 */
package app.reserve2

import android.app.Application
import app.ui.support.EventConsumer
import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Optional
import kotlin.NoWhenBranchMatchedException
import reservations.ReservationsApi
import state.LoadingState
import travel.ticketless.app.R

/**
 * Encapsulates the reservations API and exposes live data for views to observe.
 */
class ReserveViewModel constructor(
    app: Application,
    val repository: ReservationsApi,
    val clock: Clock
) : ReserveBaseViewModel(app) {

    /**
     * This holds the routes request started by loadRoutes; each call disposes and replaces it.
     */
    var loadDisposable: Disposable? = null

    var routeDisposable: Disposable? = null
    var stopDisposable: Disposable? = null
    /** The destination stop query of the stop picker (SelectDestinationFragment), disposed before each new one. */
    var destinationStopsDisposable: Disposable? = null

    /**
     * Starts as a single-date mode with no date chosen. The EventConsumer subscribed in init
     * receives this default at once, then every later mode.
     */
    val dateModeSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(SingleDateMode(null))
    val routeSubject: BehaviorSubject<Optional<Any>> = BehaviorSubject.createDefault(Optional.empty())
    val stopsSubject: BehaviorSubject<Optional<Any>> = BehaviorSubject.createDefault(Optional.empty())
    val timesSubject: BehaviorSubject<Optional<Any>> = BehaviorSubject.createDefault(Optional.empty())
    /**
     * Created without a value; init pushes the default passenger list before
     * tripsRequestObservable is built.
     */
    val passengersSubject: BehaviorSubject<List<ReservationPassengerModel>> = BehaviorSubject.create()

    val routesLiveData: MutableLiveData<Any> = MutableLiveData()
    val stopsLiveData: MutableLiveData<Any> = MutableLiveData()
    val destinationStopsLiveData: MutableLiveData<Any> = MutableLiveData()

    val tripsRequestObservable: Observable<Any>

    init {
        // One default passenger entry per passenger type
        val passengers = ReservationPassengerTypeModel.entries.map { type ->
            when (type.ordinal) {
                0 -> ReservationPassengerModel(getApplication<Application>().getString(2132018440), type, 1)
                1 -> ReservationPassengerModel(getApplication<Application>().getString(2132018441), type, 0)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        passengersSubject.onNext(passengers)
        dateModeSubject.subscribe(EventConsumer(6, this))
        tripsRequestObservable = Observable.combineLatest(
            routeSubject.distinctUntilChanged(),
            stopsSubject.distinctUntilChanged(),
            timesSubject.distinctUntilChanged(),
            passengersSubject.distinctUntilChanged(),
            TripsRequestCombiner.tripsRequestCombiner
        )
    }

    /**
     * Disposes each request field that holds a Disposable, skipping nulls, then lets
     * AndroidViewModel clear itself.
     */
    public override fun onCleared() {
        val disposable = loadDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        val disposable2 = routeDisposable
        if (disposable2 != null) {
            disposable2.dispose()
        }
        val disposable3 = stopDisposable
        if (disposable3 != null) {
            disposable3.dispose()
        }
        val disposable4 = destinationStopsDisposable
        if (disposable4 != null) {
            disposable4.dispose()
        }
        super.onCleared()
    }

    /**
     * The search form's date line and trip kind (DataCollectionFragment): the chosen day, or both days of a return
     * trip, in the short local format (null until chosen), and one way or return.
     */
    fun formatDateMode(mode: Any): Pair<String?, String> {
        // A RangeDateMode whose toPair() gives two dates yields both dates in short format joined
        // by " – "; a null pair yields null. Any other mode is cast to SingleDateMode, and that
        // cast throws ClassCastException for a different type.
        val format = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
        return when (mode) {
            is RangeDateMode -> Pair(
                mode.toPair()?.let { "${it.first.format(format)} – ${it.second.format(format)}" },
                getApplication<Application>().getString(R.string.reservation_date_mode_return)
            )
            else -> Pair(
                (mode as SingleDateMode).selectedDate?.format(format),
                getApplication<Application>().getString(R.string.reservation_date_mode_one_way)
            )
        }
    }

    override fun refreshTimeMachine() = loadRoutes()

    fun loadRoutes() {
        val disposable = loadDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        // LoadingState is posted first, so observers see it before the handler posts ErrorState or
        // AlertsLoading.
        routesLiveData.postValue(LoadingState(null))
        val single = repository.getRoutes()
        val scheduler = Schedulers.io()
        // Both subscribeOn and observeOn use io, so the handlers run off the main thread and must
        // post rather than set values.
        loadDisposable = single.subscribeOn(scheduler).observeOn(scheduler).subscribeBy(
            onError = ReserveResultHandler(this, 0),
            onSuccess = ReserveResultHandler(this, 1)
        )
    }
}

/** The search form's stops line (DataCollectionFragment): "origin – destination" of the chosen stops, null until chosen. */
val Optional<Any>.summary: String?
    get() = (orElse(null) as Pair<*, *>?)?.let { "${(it.first as ReservableStopModel).name} – ${(it.second as ReservableStopModel).name}" }
