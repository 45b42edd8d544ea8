/*
 * Implements RxJava's one-, two- and three-argument function types in one class. kind steers only
 * the one-argument form: 0 tests for AgencyNoticeModel.Hit, and any other kind wraps a
 * VehicleDisplayListModel in AlertsLoading.
 */
package vehicle.display

import app.agency.AgencyNoticeModel
import app.basket.AlertsLoading
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional

class CombinedFunctions(val kind: Int) : Function<Any, Any>, BiFunction<Any, Any, Any>, Function3<Any, Any, Any, Any> {
    override fun apply(o: Any) = when (kind) {
        0 -> o is AgencyNoticeModel.Hit
        else -> AlertsLoading(o as VehicleDisplayListModel)
    }

    /**
     * Yields true only for the pair (false, true); every other pair gives false.
     */
    override fun apply(t1: Any, t2: Any): Any = (t1 as Boolean).not() && (t2 as Boolean)

    /**
     * Unwraps both optionals to nullable values and joins the list with commas; an empty join
     * becomes null.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any = Triple(
        (t1 as Optional<*>).orElse(null),
        (t2 as List<*>).joinToString(",").takeIf { it.isNotEmpty() },
        (t3 as Optional<*>).orElse(null)
    )

    companion object {
        val IS_SESSION_EVENT = CombinedFunctions(0)
        val TO_MODEL_WRAPPER = CombinedFunctions(1)
        val SECOND_MAPPER = CombinedFunctions(2)
        val THIRD_MAPPER = CombinedFunctions(3)
    }
}
