/*
 * Key plus version, writable to a Parcel and serializable with kotlinx.serialization.
 */
package co.zenbevo.android.lib.utqr.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UtQrSession(
    val key: String,
    val version: Int,
) : Parcelable
