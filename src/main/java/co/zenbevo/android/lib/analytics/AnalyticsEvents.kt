package co.zenbevo.android.lib.analytics

import bundle.AnalyticsHost

/** Logs the event [name] with no parameters. */
fun AnalyticsHost.trackEvent(name: String) = log({ }, name)
