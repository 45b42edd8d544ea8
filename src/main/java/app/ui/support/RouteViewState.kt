package app.ui.support

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.di.definitions.RouteRepository

/**
 * A map screen's live vehicle state, one per activity scope (E8.DefinitionLambda 18 and the stop
 * calls scope register it, bound as [SmartcardProductMapper]): the live toggle, the vehicle display
 * of the visible area, and the product codes whose vehicles it follows.
 */
class RouteViewState(
    val context: Application,
    val settings: AppSettingsProvider,
    val routeRepository: RouteRepository,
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

    /**
     * Nothing given to this state looks vehicles up, so each change of the followed products is
     * answered with an empty loaded list.
     */
    override val tripProducts: Observable<BasketResult.Outcome> =
        productCodes.map { BasketResult.AlertsLoading(emptyList<Any>()) }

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

        /** Whether vehicles are shown and nothing is loading (MapViewModel posts it). */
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
