package travel.ticketless.app.activities.main.travel.map

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The travel map's layers; [lifecycleBinding] ties them to the map view they are shown in. */
class MapLayers {
    val lifecycleBinding = LifecycleBinding()

    /** Holds the lifecycle of the map view last bound, and lets it go when that view is destroyed. */
    class LifecycleBinding : DefaultLifecycleObserver {
        var lifecycle: Lifecycle? = null
            private set

        fun bind(lifecycle: Lifecycle) {
            this.lifecycle?.removeObserver(this)
            this.lifecycle = lifecycle
            lifecycle.addObserver(this)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            if (lifecycle == owner.lifecycle) lifecycle = null
        }
    }
}
