/*
 * Serializable icon reference: a required key plus optional light and dark background hex colors.
 */
package co.zenbevo.android.lib.alerts.impl.room

import kotlinx.serialization.Serializable

@Serializable
internal data class AlertIconModelRoom(
    val iconKey: String,
    val backgroundColorHexCode: String? = null,
    val backgroundColorDarkHexCode: String? = null
)
