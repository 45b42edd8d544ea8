/*
 * Describes the navigation action to the inbound selection screen for a round trip, carrying the
 * original trips request and the chosen outbound trip.
 */
package app.reserve.outbound

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel

import java.io.Serializable

import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * As a data class, equality and hashing use both properties directly; neither of them is an array.
 */
data class ShowSelectInbound(
  val tripsRequest: TripsRequest,
  val outboundTrip: ReservableTripModel
) : NavDirections {
  /**
   * Each read builds a fresh bundle keyed tripsRequest and outboundTrip. For each value Parcelable
   * is preferred over Serializable, and a type that is neither throws
   * UnsupportedOperationException.
   */
  override val arguments: Bundle get() {
    val result : Bundle = Bundle()
    if (Parcelable::class.java.isAssignableFrom(TripsRequest::class.java)) {
      result.putParcelable("tripsRequest", this.tripsRequest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TripsRequest::class.java)) {
      result.putSerializable("tripsRequest", this.tripsRequest as Serializable)
    } else {
      throw UnsupportedOperationException(TripsRequest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putParcelable("outboundTrip", this.outboundTrip as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putSerializable("outboundTrip", this.outboundTrip as Serializable)
    } else {
      throw UnsupportedOperationException(ReservableTripModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override val actionId: Int get() = 2131363047
}
