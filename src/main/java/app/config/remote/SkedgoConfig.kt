/*
 * Exposes SkedGo routing settings read from remote config as typed read-only properties. Each
 * property delegates to a ConfigProperty bound to this source and to a value descriptor. That
 * descriptor holds the remote key and a lambda that turns the raw string into the property's type.
 * List-valued keys go through ListConfigValue and scalars through RemoteConfigValue.
 */
package app.config.remote

import app.config2.RemoteConfigSources
import app.configvalues.DefaultValue
import app.configvalues.ListConfigValue
import app.delegates.ConfigProperty
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue
import java.time.ZoneId

class SkedgoConfig(sources: Sequence<Any?>) : RemoteConfigSources(sources) {

    val skedgoBaseUrl: String by ConfigProperty(
        this, RemoteConfigValue("skedgo_endpoint", { it }, 2, 5)
    )
    /**
     * The split is on commas with no trimming, so "bus,train" yields ["bus", "train"], while "bus,
     * train" keeps the leading space in " train".
     */
    val skedgoDefaultModes: List<String> by ConfigProperty(
        this, ListConfigValue("skedgo_default_modes", { it.split(",") }, null, 10)
    )
    val skedgoOnlyAllowOperators: List<String> by ConfigProperty(
        this, ListConfigValue("skedgo_only_allow_operators", { it.split(",") }, null, 10)
    )
    val skedgoDefaultTransferTime: Double by ConfigProperty(
        this, RemoteConfigValue("skedgo_default_transfer_time", DefaultValue(120.0, 0.0), { it.toDouble() }, 1)
    )
    val skedgoFewerTransfersTime: Double by ConfigProperty(
        this, RemoteConfigValue("skedgo_fewer_transfers_time", DefaultValue(120.0, 0.0), { it.toDouble() }, 1)
    )
    val skedgoDefaultWalkingTime: Int by ConfigProperty(
        this, RemoteConfigValue("skedgo_default_walking_time", DefaultValue(60, 0), { it.toInt() }, 3)
    )
    val skedgoLessWalkingTime: Int by ConfigProperty(
        this, RemoteConfigValue("skedgo_less_walking_time", DefaultValue(60, 0), { it.toInt() }, 3)
    )
    val skedgoOnlyAllowModes: List<String> by ConfigProperty(
        this, ListConfigValue("skedgo_only_allow_modes", { it.split(",") }, null, 10)
    )
    val skedgoAdditionalModes: List<String> by ConfigProperty(
        this, ListConfigValue("skedgo_additional_modes", { it.split(",") }, { emptyList() }, 2)
    )
    /**
     * Kotlin's toBoolean is true only for "true" in any letter case, so "yes" or "1" give false.
     */
    val skedgoAllModes: Boolean by ConfigProperty(
        this, RemoteConfigValue("skedgo_all_modes", { it.toBoolean() }, 2, 0)
    )
    val skedgoApiKey: String? by ConfigProperty(
        this, RemoteConfigValue("skedgo_api_key", null, 6, 5)
    )
    val skedgoIncludeStops: Boolean by ConfigProperty(
        this, RemoteConfigValue("skedgo_include_stops", { it.toBoolean() }, 2, 0)
    )
    val skedgoWeightingProfile: String by ConfigProperty(
        this, RemoteConfigValue("skedgo_weighting_profile", { it }, 2, 5)
    )
    /**
     * This key has no skedgo_ prefix. ZoneId.of accepts region IDs such as "Europe/Berlin" or
     * offsets such as "+02:00", and it throws on unknown IDs.
     */
    val skedgoOperatorZone: ZoneId by ConfigProperty(
        this, ListConfigValue("operator_timezone", { ZoneId.of(it) }, { ZoneId.systemDefault() }, 2)
    )
    val skedgoBestOnly: Boolean by ConfigProperty(
        this, RemoteConfigValue("skedgo_best_only", { it.toBoolean() }, 2, 0)
    )
}
