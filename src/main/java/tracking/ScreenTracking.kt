package tracking

import android.app.Activity
import bundle.AnalyticsHost

/** Logs a screen view of [screenName], shown by [activity]. */
fun AnalyticsHost.trackScreenView(activity: Activity, screenName: String) {
    log({ params ->
        params.putString("screen_name", screenName)
        params.putString("screen_class", activity.javaClass.simpleName)
    }, "screen_view")
}
