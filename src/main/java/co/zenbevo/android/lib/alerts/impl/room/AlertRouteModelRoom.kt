/*
 * Serializable route record holding a required name plus two optional color hex strings that
 * default to null.
 */
package co.zenbevo.android.lib.alerts.impl.room

import kotlinx.serialization.Serializable

@Serializable
internal data class AlertRouteModelRoom(
    val routeName: String,
    val routeColorHexCode: String? = null,
    val routeTextColorHexCode: String? = null,
)
