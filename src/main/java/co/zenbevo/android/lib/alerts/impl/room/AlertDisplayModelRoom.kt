/*
 * Serializable alert display settings: an optional icon plus light and dark hex colors, all
 * defaulting to null.
 */
package co.zenbevo.android.lib.alerts.impl.room

import kotlinx.serialization.Serializable

@Serializable
internal data class AlertDisplayModelRoom(
    val icon: AlertIconModelRoom? = null,
    val colorHexCode: String? = null,
    val colorDarkHexCode: String? = null,
    val textColorHexCode: String? = null,
    val textColorDarkHexCode: String? = null
)
