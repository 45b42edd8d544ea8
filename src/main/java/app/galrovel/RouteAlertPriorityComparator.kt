package app.galrovel

/**
 * Gives priority to the most important routes
 */
class RouteAlertPriorityComparator : Comparator<RouteWithAlerts?> {

    override fun compare(route0: RouteWithAlerts?, route1: RouteWithAlerts?): Int {
        // Null routes, null or empty alert lists and null priorities all rank as -1, below any
        // ordinal. Comparing right to left puts higher ordinals first.
        val leftPrio = route0?.alerts?.maxOfOrNull { it.priority?.ordinal ?: -1 } ?: -1
        val rightPrio = route1?.alerts?.maxOfOrNull { it.priority?.ordinal ?: -1 } ?: -1

        return rightPrio.compareTo(leftPrio)
    }

    companion object {
        /**
         * Orders routes by the highest alert priority among their alerts, descending.
         */
        @JvmField
        val PRIORITY_ORDER = RouteAlertPriorityComparator()
    }
}
