package co.zenbevo.android.lib.journey_planning_api.impl.model.request

/** Whether a request's time is the departure time or the latest arrival time. */
enum class JourneyPlanRequestTimeMode {
    LeaveAt,
    ArriveBy,
}
