package tracking

/** What view models hold to send analytics events. */
typealias EventTracker = bundle.AnalyticsHost
