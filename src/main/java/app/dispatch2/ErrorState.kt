package app.dispatch2

/**
 * Planner state carrying the failure, which may be null.
 */
data class ErrorState(
    val throwable: Throwable?
): PlannerState() {
    override fun toString() = "Error(throwable=$throwable)"
}
