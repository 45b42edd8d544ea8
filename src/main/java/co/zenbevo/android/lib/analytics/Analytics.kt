package co.zenbevo.android.lib.analytics

import bundle.AnalyticsHost

/** Event logging as one call with the host, as [logEvent] in AnalyticsEvents.kt. */
object Analytics {
    fun logEvent(host: AnalyticsHost, name: String) = host.logEvent(name)
}
