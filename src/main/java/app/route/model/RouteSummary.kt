/*
 * Container node in the route item tree, holding padding and margin values, child segments and
 * string metadata. Iteration is handed to a RouteSegmentIterator built over this summary. Equality
 * and hashing cover every constructor field, with the segments and metadata lists compared element
 * by element.
 */
package app.route.model

import iteration.RouteSegmentIterator

class RouteSummary(
    val name: String,
    val paddingStart: Float,
    val paddingTop: Float,
    val paddingEnd: Float,
    val paddingBottom: Float,
    val marginStart: Float,
    val marginTop: Float,
    val marginEnd: Float,
    val segments: List<BaseRouteItem>,
    val metadata: List<String>
) : BaseRouteItem(), Iterable<BaseRouteItem> {
    /**
     * Each call builds a new iterator, so separate loops over the same summary start
     * independently.
     */
    override fun iterator(): Iterator<BaseRouteItem> {
        return RouteSegmentIterator(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RouteSummary) return false
        return (name == other.name && paddingStart == other.paddingStart && paddingTop == other.paddingTop && paddingEnd == other.paddingEnd && paddingBottom == other.paddingBottom && marginStart == other.marginStart && marginTop == other.marginTop && marginEnd == other.marginEnd && segments == other.segments && metadata == other.metadata)
    }

    /**
     * Folds the fields in declaration order with multiplier 31; segments hash through their
     * elements' own hashCode, so nested summaries and steps contribute recursively.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + marginStart.hashCode()
        result = 31 * result + marginTop.hashCode()
        result = 31 * result + marginEnd.hashCode()
        result = 31 * result + segments.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }
}
