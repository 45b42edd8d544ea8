/*
 * Serializable icon description with an optional key, light and dark background and tint hex
 * codes, and stop density; only background color and density lack defaults.
 */
package co.zenbevo.android.lib.transit_api.model.room

import co.zenbevo.android.lib.models_common.icons.StopDensity
import kotlinx.serialization.Serializable

@Serializable
data class TransitIconModelRoom(
    val iconKey: String? = null,
    val backgroundColorHexCode: String,
    val backgroundColorDarkHexCode: String? = null,
    val tintColorHexCode: String? = null,
    val tintColorDarkHexCode: String? = null,
    val stopDensity: StopDensity
)
