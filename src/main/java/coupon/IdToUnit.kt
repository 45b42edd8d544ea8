package coupon

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit as UnitValue

/**
 * Discards the Int and always returns UnitValue.
 */
object IdToUnit : Function<Int, UnitValue> {
	override fun apply(t: Int): UnitValue {
		return UnitValue
	}
}
