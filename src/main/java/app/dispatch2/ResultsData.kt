package app.dispatch2

/**
 * Planner state holding the result rows; generated equality compares the whole list.
 */
data class ResultsData(
    val items: List<JourneyResultItem2>
): PlannerState() {
    override fun toString() = "Data(items=$items)"
}
