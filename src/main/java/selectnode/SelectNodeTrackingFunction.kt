package selectnode

import bundle.BundleWrapper
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment

/**
 * Fills an analytics event's parameters from a node picker; [kind] 4 names the picker ("origin" or
 * "destination", its node tag) as the "source" of "jp_back_tapped" (ClickDispatcher case 1).
 */
class SelectNodeTrackingFunction(val fragment: SelectNodeFragment, val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        when (kind) {
            4 -> params.putString("source", fragment.getNodeTag())
        }
    }
}
