package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A stop at which a reservation on a route can start or end.
 * @property id The stop's ID.
 * @property subtitle A line shown under the stop's name, if any.
 */
@Serializable
@Parcelize
public data class ReservableStopModel(
    public val id: String,
    public val subtitle: String? = null
) : Parcelable
