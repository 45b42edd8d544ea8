/*
 * Holds one stop service status, serializable with kotlinx.serialization and parcelable through
 * the generated Parcelize implementation.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TransitStopServiceStatusModel (
    val status: TransitStopServiceStatusType
) : Parcelable
