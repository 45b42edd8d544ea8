/*
 * Lets through only segment tap events whose tapped flag is true.
 */
package app.dispatch2

import io.reactivex.rxjava3.functions.Predicate

object VisibilityFilter : Predicate<SegmentTapEvent> {

    override fun test(t: SegmentTapEvent) = t.tapped

}
