/*
 * Immutable, kotlinx-serializable presence record holding two integer codes, a string value and an
 * optional modifier.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import kotlinx.serialization.Serializable

/**
 * Since modifier has a default, decoding accepts input that omits it and fills in null.
 */
@Serializable
data class PresenceModelRoom(
    val kind : Int,
    val nature : Int,
    val value : String,
    val modifier : String? = null
)
