package events

import bundle.BundleWrapper

/**
 * Parameters of a details-toggle event: whether the details were expanded before the tap
 * ([expanded]), so the tap collapses them; [kind] names the screen (3: the product variants list).
 */
class ExpandedParams(val expanded: Boolean, val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        params["state"] = if (expanded) "collapsed" else "expanded"
    }
}
