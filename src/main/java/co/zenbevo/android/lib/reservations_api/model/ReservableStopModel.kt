package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A stop at which a reservation on a route can start or end.
 * @property id The stop's ID.
 * @property name The stop's name.
 * @property isAvailable Whether a reservation can start (or, from a boarding stop, end) here.
 * @property subtitle A line shown under the stop's name, if any.
 * @property stopIndicator An optional indicator to tell stops of the same name apart.
 */
@Serializable
@Parcelize
public data class ReservableStopModel(
    public val id: String,
    public val name: String,
    public val isAvailable: Boolean,
    public val subtitle: String? = null,
    public val stopIndicator: String? = null
) : Parcelable
