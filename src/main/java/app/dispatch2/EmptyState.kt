package app.dispatch2

/**
 * Planner state for no results, holding optional attributions text.
 */
data class EmptyState(
    val attributions: String?
): PlannerState() {
    override fun toString() = "Empty(attributions=$attributions)"
}
