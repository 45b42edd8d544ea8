package app.ui.support

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.result.BasketResult
import app.settings.AppSettingsProvider
import app.util2.toLocationModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import mapmarker.VehicleMarker
import vehicle.display.VehicleSessionLifecycle
import vehicle.source.VehicleDisplaySource

/**
 * A map screen's live vehicle state, one per activity scope (E8.DefinitionLambda 18 and the stop
 * calls scope register it, bound as [SmartcardProductMapper]): the live toggle, the vehicle display
 * of the visible area, and the product codes whose vehicles it follows. The vehicles of the area
 * are tracked from [source] by a [VehicleSessionLifecycle], polled every
 * liveDeparturesRefreshMillis while a screen observes them and the display is not paused.
 */
class RouteViewState(
    val context: Application,
    val settings: AppSettingsProvider,
    val source: VehicleDisplaySource,
) : SmartcardProductMapper {

    /** The favourite live toggle (StopCallsActivity hides it where live vehicles are not offered). */
    val liveToggleState = LiveToggleState()

    /** The vehicles of the map's visible area (RouteInformationViewModel sets the area). */
    val vehicleDisplay = VehicleDisplay()

    /** Whether the travel map shows the vehicle routes layer (MapViewModel posts it). */
    val visibilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val productCodes = BehaviorSubject.createDefault(emptyList<String>())

    override fun updateProducts(productCodes: List<String>) {
        this.productCodes.onNext(productCodes.filter { it.isNotBlank() })
    }

    override fun clearProducts() {
        productCodes.onNext(emptyList())
    }

    /** How many observe [tripProducts]: the vehicles are only looked up while one does. */
    private val observers = AtomicInteger()
    private val observerCount = BehaviorSubject.createDefault(0).toSerialized()

    /**
     * Tracks the vehicles of the latest area; paused while the display is (see
     * [VehicleDisplay.activeSubject]) or while no screen observes them.
     */
    val session = VehicleSessionLifecycle(source, settings.client.liveDeparturesRefreshMillis).also { session ->
        vehicleDisplay.boundingBox.subscribe(session::submitQuery)
        Observable.combineLatest(vehicleDisplay.activeSubject, observerCount) { paused, count -> paused || count == 0 }
            .subscribe(session.isPaused::onNext)
    }

    /**
     * The area's vehicles as the map's vehicle markers: loading until the first load, then each
     * load's list (a failure keeps the vehicles loaded before it).
     */
    @Suppress("UNCHECKED_CAST")
    override val tripProducts: Observable<BasketResult.Outcome> =
        session.state.map { state -> (state as BasketResult<VehicleDisplayListModel>).map(::markersOf) as BasketResult.Outcome }
            .doOnSubscribe { observerCount.onNext(observers.incrementAndGet()) }
            .doFinally { observerCount.onNext(observers.decrementAndGet()) }

    /** One marker a vehicle, its route named on it where the client's vehicle label style says so. */
    private fun markersOf(display: VehicleDisplayListModel): List<VehicleMarker> = display.items.map { vehicle ->
        VehicleMarker(
            vehicle.id, vehicle.name, vehicle.tripId, vehicle.description, vehicle.type, vehicle.lineName,
            settings.client.vehicleLabelStyle, vehicle.colour, vehicle.textColour, vehicle.destination,
            vehicle.toLocationModel(), vehicle.position.bearing, null, vehicle.position.recordedAt, null,
        )
    }

    /** Whether the live toggle is hidden; the last value stays until the bound lifecycle ends. */
    class LiveToggleState {
        val hiddenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        /** With no lifecycle the state is kept; otherwise it is reset to shown when the lifecycle is destroyed. */
        fun bindLifecycle(lifecycle: Lifecycle?) {
            lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    hiddenSubject.onNext(false)
                }
            })
        }
    }

    /** The visible area whose vehicles are shown, and the subscriptions that follow it. */
    class VehicleDisplay {
        val boundingBox: BehaviorSubject<VehicleDisplayQuery.BoundingBox> = BehaviorSubject.create()

        /**
         * Whether the vehicle display is paused: the travel map posts true while its vehicles
         * layer is off or it is zoomed out past its minimum zoom (MapViewModel's
         * ENABLED_OR_PREFERENCE_MERGE of the two).
         */
        val activeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        /** Disposed by the owning view model when it is cleared. */
        val subscription = CompositeDisposable()

        fun setBoundingBox(boundingBox: VehicleDisplayQuery.BoundingBox) {
            this.boundingBox.onNext(boundingBox)
        }

        /** Subscriptions made for the bound screen end when its lifecycle is destroyed. */
        fun bindLifecycle(lifecycle: Lifecycle) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    subscription.clear()
                }
            })
        }
    }
}
