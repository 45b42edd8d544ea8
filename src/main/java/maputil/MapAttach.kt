package maputil

import com.google.android.gms.maps.GoogleMap

/** Hands the map to [setup], which sets the listeners on it (settings.ActionDispatcher kind 14). */
fun GoogleMap.attach(setup: (GoogleMap) -> Any?) {
    setup(this)
}
