package co.zenbevo.android.lib.analytics

import bundle.AnalyticsHost

/** The event helpers of AnalyticsEvents.kt as static calls. */
object AnalyticsEvents {
    /** Logs the event [name] without parameters. */
    @JvmStatic
    fun log(host: AnalyticsHost, name: String) = host.logEvent(name)
}
