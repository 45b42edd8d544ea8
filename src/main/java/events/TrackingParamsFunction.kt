package events

import bundle.BundleWrapper

/**
 * Fills an analytics event's parameters; [kind] picks which: 21 marks the journey results screen as
 * the "source" of "jp_back_tapped", which the node pickers log too (ClickDispatcher cases 0 and 1).
 */
class TrackingParamsFunction(val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        when (kind) {
            21 -> params.putString("source", "results")
        }
    }
}
