package co.zenbevo.android.lib.analytics

import bundle.AnalyticsHost
import bundle.BundleWrapper

/** Logs the event [name] with no parameters. */
fun AnalyticsHost.trackEvent(name: String) = log({ }, name)

/** Logs the event [name] with no parameters. */
fun AnalyticsHost.logEvent(name: String) = log({ }, name)

/** Logs the event [name], its parameters filled by [params]. */
fun AnalyticsHost.logEvent(params: (BundleWrapper) -> Unit, name: String) = log(params, name)

/** [logEvent] with the host passed first, as some handlers call it. */
@JvmName("logEventOf")
fun logEvent(host: AnalyticsHost, name: String) = host.logEvent(name)
