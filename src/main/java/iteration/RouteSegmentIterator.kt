/*
 * Both calls delegate to one iterator taken from the summary's segments at construction, so the
 * walk is single-pass.
 */
package iteration

import app.route.model.BaseRouteItem
import app.route.model.RouteSummary

/** Walks the segments of [summary] in order. */
class RouteSegmentIterator(summary: RouteSummary) : Iterator<BaseRouteItem> {
    private val segments = summary.segments.iterator()

    override fun hasNext(): Boolean = segments.hasNext()

    override fun next(): BaseRouteItem = segments.next()
}
