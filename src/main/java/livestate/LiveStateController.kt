package livestate

import analytics.AnalyticsTracker

/** What app.events.Dispatcher's kind 26 follows: the app-state monitor whose states it watches. */
interface LiveStateController {
    val appStateMonitor: AnalyticsTracker
}
