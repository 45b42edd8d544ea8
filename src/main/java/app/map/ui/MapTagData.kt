package app.map.ui

import android.content.ComponentCallbacks
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * What a map view's tag holds while the map is shown: the component callbacks registered for it
 * and the observer that drives its lifecycle. The map's release (app.di.modules.ModuleLambda
 * case 6) unregisters the one and destroys the other.
 */
data class MapTagData(
    val componentCallbacks: ComponentCallbacks,
    val lifecycleObserver: MapLifecycleObserver,
)

/** Moves the map view through the lifecycle states of its owner, one event at a time. */
class MapLifecycleObserver(private val mapView: MapView) : LifecycleEventObserver {

    var currentLifecycleState: Lifecycle.State = Lifecycle.State.INITIALIZED
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        moveToLifecycleState(event.targetState)
    }

    fun moveToLifecycleState(target: Lifecycle.State) {
        while (currentLifecycleState != target) {
            val event = if (currentLifecycleState < target) {
                Lifecycle.Event.upFrom(currentLifecycleState)
            } else {
                Lifecycle.Event.downFrom(currentLifecycleState)
            } ?: error("No event from $currentLifecycleState towards $target")
            when (event) {
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                Lifecycle.Event.ON_ANY -> error("ON_ANY is not a lifecycle step")
            }
            currentLifecycleState = event.targetState
        }
    }
}
