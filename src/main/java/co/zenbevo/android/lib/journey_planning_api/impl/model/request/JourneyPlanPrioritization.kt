package co.zenbevo.android.lib.journey_planning_api.impl.model.request

/** What a journey plan optimises for; Unset leaves it to the planner. */
enum class JourneyPlanPrioritization {
    Unset,
    LeastTransfers,
    LeastWalking,
}
