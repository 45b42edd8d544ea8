package stoppanel

/**
 * The cycle hire row of a cycle hire stop's panel: the stop's id and name, and whether that stop is
 * the dock the tracked arrival belongs to.
 */
data class CycleHireItem(
    val stopId: String,
    val name: String,
    val isSelectedDock: Boolean,
)
