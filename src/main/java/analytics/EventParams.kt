package analytics

import bundle.BundleWrapper

/**
 * Parameters of an analytics event of the travel map that name what it concerns; [kind] picks the
 * parameter: 12 the map layer switched ("map_layer_enabled" / "map_layer_disabled").
 */
class EventParams(val value: String, val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        when (kind) {
            12 -> params["layer"] = value
        }
    }
}
