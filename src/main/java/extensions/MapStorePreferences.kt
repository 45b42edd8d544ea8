package extensions

import app.map.layers.RouteItemMatcher
import app.settings.AppSettings
import app.store.SharedPrefsStore
import app.tickets.converters.MapValueConverter
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

// Boolean preferences of the map screen (the layer switches) kept in the global store.

/** The stored flag under [key], or null when none was stored. */
fun SharedPrefsStore.getPreference(key: String): Boolean? = get(key, MapValueConverter.BOOLEAN) as Boolean?

fun SharedPrefsStore.storePreference(key: String, value: Boolean) = put(key, value, MapValueConverter.BOOLEAN)

/** The flag under [key] as it changes; empty while none is stored. */
@Suppress("UNCHECKED_CAST")
fun SharedPrefsStore.observePreference(key: String): Observable<Optional<Boolean>> =
    observe(key, MapValueConverter.BOOLEAN) as Observable<Optional<Boolean>>

/** Whether the layer is on: the stored switch under its label, or, while none is stored, what the matcher says. */
fun SharedPrefsStore.observeEnabled(layer: RouteItemMatcher, settings: AppSettings): Observable<Boolean> =
    observePreference(layer.label()).map { it.orElse(null) ?: layer.matches(this, settings) }
