/*
 * Exposes typed remote config values for the bods feature. Each property is a ConfigProperty
 * delegate over a key read from the given sources.
 */
package remoteconfig.bods

import app.config2.RemoteConfigSources
import app.delegates.ConfigProperty
import app.stripe.payment.ViewBindingFunction
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue
import remoteconfig.convert.ConvertedConfigValue

/**
 * Needed because each ViewBindingFunction is cast to a specific function type.
 */
@Suppress("UNCHECKED_CAST")
class BodsRemoteConfig constructor(sources: Sequence<Any?>) : RemoteConfigSources(sources) {
    val bodsEndpoint: String by ConfigProperty(this, RemoteConfigValue("bods_endpoint", ViewBindingFunction(9) as (String) -> String, 2, 5))
    val bodsKey: String by ConfigProperty(this, RemoteConfigValue("bods_key", ViewBindingFunction(10) as (String) -> String, 2, 5))
    val bodsUseAgencyColor: Boolean by ConfigProperty(this, RemoteConfigValue("bods_use_agency_color", ViewBindingFunction(11) as (String) -> Boolean, 2, 0))

    /**
     * Unlike the plain values, this uses ConvertedConfigValue with two functions,
     * ViewBindingFunction(12) and ViewBindingFunction(13), and no trailing number.
     */
    val bodsVehicleColor: String by ConfigProperty(this, ConvertedConfigValue("bods_vehicle_color", ViewBindingFunction(12), ViewBindingFunction(13) as (String) -> String, 2))

    /**
     * The key is occupancy_dvd_thresholds, while the property's value is a single Double produced
     * through ViewBindingFunction(14) and ViewBindingFunction(15).
     */
    val bodsMidOccupancyThreshold: Double by ConfigProperty(this, ConvertedConfigValue("occupancy_dvd_thresholds", ViewBindingFunction(14), ViewBindingFunction(15) as (String) -> Double, 2))
    val bodsRegionFilter: String by ConfigProperty(this, RemoteConfigValue("bods_region_filter", ViewBindingFunction(16) as (String) -> String, 2, 5))
}
