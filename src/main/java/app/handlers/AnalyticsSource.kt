package app.handlers

import bundle.BundleWrapper

/**
 * Fills an analytics event's parameters; [kind] 0 names the screen part the event came from
 * under "source".
 */
class AnalyticsSource(private val value: String, private val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(bundle: BundleWrapper) {
        when (kind) {
            0 -> bundle.putString("source", value)
        }
    }
}
