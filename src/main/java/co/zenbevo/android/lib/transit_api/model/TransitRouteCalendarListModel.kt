/*
 * Holds an optional origin and destination with a required list of calendar models, readable from
 * JSON and passable as an Android parcel.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Origin and destination become null when missing from the JSON, but calendars must be present.
 */
@Serializable
@Parcelize
data class TransitRouteCalendarListModel(
    val origin: String? = null,
    val destination: String? = null,
    val calendars: List<TransitRouteCalendarModel>
) : Parcelable
