package coupon

import io.reactivex.rxjava3.functions.Function
import ug.UnitValue

/**
 * Discards the Int and always returns UnitValue.
 */
object IdToUnit : Function<Int, UnitValue> {
	override fun apply(t: Int): UnitValue {
		return UnitValue
	}
}
