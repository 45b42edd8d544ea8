/*
 * Casts each value to MapItem and wraps it; any other type throws ClassCastException.
 */
package app.map.marker

import io.reactivex.rxjava3.functions.Function
import sensors.MapItem
import java.util.Optional

/**
 * Wraps a [MapItem] in an [Optional].
 */
object MapItemMapper : Function<Any, Optional<MapItem>> {
    override fun apply(t: Any): Optional<MapItem> {
        t as MapItem
        return Optional.of(t)
    }
}
