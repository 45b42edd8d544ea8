package coupon

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

/**
 * Discards the Int and always returns Unit.
 */
object IdToUnit : Function<Int, Unit> {
	override fun apply(t: Int): Unit {
		return Unit
	}
}
