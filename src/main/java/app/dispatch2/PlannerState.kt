package app.dispatch2

/**
 * State of the journey planner results: LoadingState, ErrorState, EmptyState or ResultsData.
 */
abstract class PlannerState
