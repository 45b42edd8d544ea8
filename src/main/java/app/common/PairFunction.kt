package app.common

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import io.reactivex.rxjava3.functions.Function
import serviceupdatesui.GalroVelState
import java.util.Optional

/** A mapping picked by [kind] that puts its value together with [first] and [flag]. */
class PairFunction(val first: Any?, val kind: Int, val flag: Boolean) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        // The routes with their service updates (none when the optional is empty).
        13 -> GalroVelState(
            false,
            first as List<TransitRouteModel>,
            (value as Optional<List<Any?>>).orElse(emptyList()),
            flag
        )
        else -> throw IllegalArgumentException("PairFunction kind $kind")
    }
}
