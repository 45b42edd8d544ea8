/*
 * Presenter that turns the ArrivalsStore item stream into LiveData of vehicle screen state. In
 * init, the filtered items feed two BehaviorSubjects: one with the Optional registration and one
 * with the Optional vehicle. Each registration goes through switchMapSingle and a loader into
 * detailsSubject. combineLatest then joins the vehicle and its details through StateCombiner and
 * exposes the result as stateLiveData. refresh pushes a RefreshSignal into the store's refreshes
 * stream.
 */
package app.vehicle.details

import android.app.Application
import androidx.lifecycle.LiveData
import app.agency.StateCombiner
import app.store.ArrivalsStore
import app.result.BasketResult
import app.filters.ItemFilter
import app.infopanel.ActivityNavigator
import app.infopanel.PanelItem
import app.infopanel.RefreshSignal
import app.settings.AppSettingsProvider
import app.util2.LiveDataUtils
import com.google.android.gms.internal.measurement.E1_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.Optional
import vehicledetails.VehicleDetailsSource

class VehicleViewModel(
    val application: Application,
    val settingsProvider: AppSettingsProvider,
    val clock: Clock,
    val itemStore: ActivityNavigator,
    dataSource: VehicleDetailsSource,
) : VehicleDetailsPresenter {
    /**
     * Seeded with an empty Optional, so it always holds a value for close to re-emit and for the
     * switchMap to start from.
     */
    val registrationSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault<Any>(Optional.empty<Any>())
    val detailsSubject: BehaviorSubject<Any>

    val stateLiveData: LiveData<*>

    // Emits the current registration again so that its details are loaded anew
    override fun close() {
        // getValue returns null only when the subject holds no value or has terminated, and onNext
        // rejects null, hence the check.
        val optional = registrationSubject.value as Optional<*>?
        if (optional != null) {
            registrationSubject.onNext(optional)
        }
    }

    override fun getState(): LiveData<*> = stateLiveData

    override fun refresh() {
        (itemStore as ArrivalsStore).refreshes.onNext(RefreshSignal)
    }

    init {
        val vehicleSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault<Any>(Optional.empty<Any>())
        // Seeded with AlertsLoading(null) so that combineLatest, which needs a value from both
        // sources, can emit a loading state before any details arrive.
        detailsSubject = BehaviorSubject.createDefault<Any>(BasketResult.AlertsLoading(null))
        // itemStore must be an ArrivalsStore; this cast and the one in refresh throw
        // ClassCastException otherwise.
        val arrivals: ArrivalsStore = itemStore as ArrivalsStore
        val items = arrivals.data
        val filtered = items.filter(ItemFilter(8, this))

        // Registration of the selected vehicle, passed on only when the item changes
        ObservableDistinctUntilChanged<PanelItem, PanelItem>(
            filtered,
            Functions.identity(),
            ViewStateMappers.SAME_ID
        )
            .map(ViewStateMappers.TO_REGISTRATION)
            .subscribe(registrationSubject)
        // Plain distinctUntilChanged relies on the item's own equals, unlike the name-based
        // SAME_ID check used for registrations.
        items.filter(ItemFilter(7, this))
            .distinctUntilChanged()
            .map(ViewStateMappers.TO_DETAILS)
            .subscribe(vehicleSubject)

        // Each new registration replaces the pending details request
        val detailsLoader = E1_2(this, 23, dataSource)
        // With delayErrors false, an error from the registration stream or from a details load
        // ends detailsSubject at once.
        ObservableSwitchMapSingle<Any, Any>(registrationSubject, detailsLoader as Function<Any, SingleSource<Any>>, false).subscribe(detailsSubject)
        // Emits only after both subjects have a value; the seeds above ensure this happens on
        // subscription.
        val observable = Observable.combineLatest(vehicleSubject, detailsSubject, StateCombiner(16, this))
        stateLiveData = LiveDataUtils.toLiveData(observable)
    }
}
