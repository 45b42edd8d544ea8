package app.util2

import app.settings.AppSettings
import app.store.SharedPrefsStore
import extensions.observeEnabled
import extensions.observePreference
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import app.map.layers.RouteItemMatcher

/** Whether a map layer is switched on, from the global store and the settings (as extensions.observeEnabled reads it). */
object LayerObservables {
    @JvmStatic
    fun layerState(store: SharedPrefsStore, layer: RouteItemMatcher, settings: AppSettings): Observable<Boolean> =
        store.observeEnabled(layer, settings)
}

/** A stored map preference flag (as extensions.observePreference reads it). */
object PreferenceObservables {
    @JvmStatic
    fun observePreference(store: SharedPrefsStore, key: String): Observable<Optional<Boolean>> =
        store.observePreference(key)
}
