/*
 * Serializable latitude and longitude pair, and both values are required when decoding.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import kotlinx.serialization.Serializable

@Serializable
data class AgencyLocationModelRoom(
    val latitude: Double,
    val longitude: Double,
)
