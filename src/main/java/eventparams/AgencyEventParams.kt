package eventparams

import bundle.BundleWrapper
import co.zenbevo.android.lib.agencies_api.AgencyModel

/**
 * Parameters of an analytics event about [agency]; [kind] picks which (1: the agency chosen in
 * the purchase flow, [app.banner.DispatchFunction] case 8).
 */
class AgencyEventParams(val agency: AgencyModel, val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        when (kind) {
            1 -> {
                params["agency_id"] = agency.agencyId
                params["agency_name"] = agency.name
            }
        }
    }
}
