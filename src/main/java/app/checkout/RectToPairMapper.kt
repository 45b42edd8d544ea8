/*
 * Pairs each Rect with the PlannerCallback object, for use as an Rx map step.
 */
package app.checkout

import android.graphics.Rect
import io.reactivex.rxjava3.functions.Function

internal object RectToPairMapper : Function<Rect, Pair<PlannerCallback, Rect>>
{
	override fun apply(rect: Rect): Pair<PlannerCallback, Rect> = PlannerCallback to rect
}
