package bundle

/**
 * What screens and view models hold to send analytics events; the analytics context is bound as it.
 */
interface AnalyticsHost {
    /** Logs the event [name], its parameters filled by [params]. */
    fun log(params: (BundleWrapper) -> Unit, name: String)

    fun track(params: (BundleWrapper) -> Unit, name: String) = log(params, name)
}
