/*
 * Holds a presence entry as a kind, nature, value and optional modifier, both parcelable and
 * serializable.
 */
package co.zenbevo.android.lib.agencies_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * If nature is omitted, it defaults to PresenceNature.Unsupported.
 */
@Parcelize
@Serializable
data class PresenceModel(
    val kind: PresenceKind,
    val nature: PresenceNature = PresenceNature.Unsupported,
    val value: String,
    val modifier: String? = null,
) : Parcelable
