package remoteconfig.bods

import app.common.Dispatcher
import app.config2.RemoteConfigSources
import app.sequence.ConfigSources
import app.stripe.payment.ViewBindingFunction
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue
import remoteconfig.convert.ConvertedConfigValue

class BodsRemoteConfig constructor(sources: ConfigSources) : RemoteConfigSources(sources) {
    /**
     * Each key is the remote config name read; renaming a key reads a different remote value.
     */
    val bodsEndpoint: String by Dispatcher(this, RemoteConfigValue("bods_endpoint", ViewBindingFunction(9), 2, 5))
    val bodsKey: String by Dispatcher(this, RemoteConfigValue("bods_key", ViewBindingFunction(10), 2, 5))
    val bodsUseAgencyColor: Boolean by Dispatcher(this, RemoteConfigValue("bods_use_agency_color", ViewBindingFunction(11), 2, 0))

    val bodsVehicleColor: String by Dispatcher(this, ConvertedConfigValue("bods_vehicle_color", ViewBindingFunction(12), ViewBindingFunction(13), 2))

    /**
     * This reads occupancy_dvd_thresholds, not a bods_ key, and converts it to a Double.
     */
    val bodsMidOccupancyThreshold: Double by Dispatcher(this, ConvertedConfigValue("occupancy_dvd_thresholds", ViewBindingFunction(14), ViewBindingFunction(15), 2))
    val bodsRegionFilter: String by Dispatcher(this, RemoteConfigValue("bods_region_filter", ViewBindingFunction(16), 2, 5))
}
