/*
 * Serializable stop custom link pairing a link type with a URL and label; every field is required.
 */
package co.zenbevo.android.lib.transit_api.model.room

import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import kotlinx.serialization.Serializable

@Serializable
data class TransitStopCustomLinkModelRoom (
    val type: CustomLinkType,
    val url: String,
    val label: String,
)
