package app.events

import bundle.BundleWrapper

/**
 * Parameters of an analytics event of the operator (agency info) screen; [kind] picks which:
 * 17 and 18 the description expanded or collapsed ("operator_description_state_changed"), 19 to 21
 * the quick action tapped ("operator_quick_action_tapped").
 */
class EventParams(val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        when (kind) {
            17 -> params["state"] = "expanded"
            18 -> params["state"] = "collapsed"
            19 -> params["action"] = "map"
            20 -> params["action"] = "email"
            21 -> params["action"] = "tickets"
        }
    }
}
