/*
 * Immutable, kotlinx-serializable record pairing a custom link's type with its URL and display
 * label.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import kotlinx.serialization.Serializable

@Serializable
data class CustomLinkModelRoom(
    val type : CustomLinkType,
    val url : String,
    val label : String
)
