package co.zenbevo.android.lib.analytics

import bundle.AnalyticsHost

/** Logs the event [name] with no parameters. */
fun AnalyticsHost.trackEvent(name: String) = log({ }, name)

/** Logs the event [name] with no parameters. */
fun AnalyticsHost.logEvent(name: String) = log({ }, name)

/** [logEvent] with the host passed first, as some handlers call it. */
@JvmName("logEventOf")
fun logEvent(host: AnalyticsHost, name: String) = host.logEvent(name)
