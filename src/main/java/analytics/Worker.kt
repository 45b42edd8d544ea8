package analytics

/** The worker thread side of the measurement code; calls check they are on it. */
class Worker(host: ArrivalViewModel) : AnalyticsComponent(host)
