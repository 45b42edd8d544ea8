package analytics

/** Whether the app may register measurement triggers: state 1 is eligible, 0 not (yet). */
class Eligibility(host: ArrivalViewModel) : AnalyticsComponent(host) {
    @Volatile
    var state: Long = 0L

    fun eligibilityState(): Long = state
}
