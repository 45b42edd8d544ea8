package app.common2

import android.app.Activity
import bundle.AnalyticsHost
import tracking.trackScreenView

/** Screen-view logging for screens that pick their screen name as their state changes. */
object AppHelpers {
    @JvmStatic
    fun trackScreenView(analytics: AnalyticsHost, activity: Activity, screenName: String) =
        analytics.trackScreenView(activity, screenName)

    @JvmStatic
    fun logScreenView(analytics: AnalyticsHost, activity: Activity, screenName: String) =
        analytics.trackScreenView(activity, screenName)
}
