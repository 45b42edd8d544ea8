/*
 * Serializable link with rel and href, where a missing method decodes as null.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import kotlinx.serialization.Serializable

@Serializable
data class AgencyLinkModelRoom(
    val rel: String,
    val href: String,
    val method: String? = null,
)
