/*
 * Serializable provider config whose JSON field icon_mapping decodes into the icon map.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.config.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkedgoProviderConfig(
    @SerialName("icon_mapping") val iconMap: SkedgoIconMap,
)
