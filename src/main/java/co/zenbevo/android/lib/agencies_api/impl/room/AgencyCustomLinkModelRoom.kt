/*
 * Serializable link entry whose children nest further entries, forming a tree.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be absent from the input, and link_id and content_type are the
 * serialized key names.
 */
@Serializable
data class AgencyCustomLinkModelRoom(
    @SerialName("link_id") val linkId: String,
    val label: String,
    val value: String? = null,
    val type: Int? = null,
    @SerialName("content_type")
    val contentType: String? = null,
    val children: List<AgencyCustomLinkModelRoom>? = null,
)
