/*
 * Describes the navigation action to the confirmation screen for a one-way trip, packing the
 * passengers and the outbound trip into a bundle. It always writes inboundTrip as null, so the
 * destination finds the key present with no return leg. equals, hashCode and toString are written
 * out by hand because the passengers are an array, which a data class would compare by reference.
 */
package app.reserve.outbound

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel

import java.io.Serializable
import java.util.Arrays

class ShowConfirmation(
    val passengers: Array<ReservationPassengerModel>,
    val outboundTrip: ReservableTripModel
) : NavDirections {
  /**
   * A new bundle is built on every read of arguments. The Parcelable branch is tried before the
   * Serializable one, and a type that is neither makes the read throw.
   */
  override val arguments: Bundle get() = Bundle().also { result : Bundle ->
    result.putParcelableArray("passengers", this.passengers)
    if (Parcelable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putParcelable("outboundTrip", this.outboundTrip as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putSerializable("outboundTrip", this.outboundTrip as Serializable)
    } else {
      throw UnsupportedOperationException(ReservableTripModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The same type check as above, used here only to pick the put method for the null
    // inboundTrip.
    if (Parcelable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putParcelable("inboundTrip", null)
    } else if (Serializable::class.java.isAssignableFrom(ReservableTripModel::class.java)) {
      result.putSerializable("inboundTrip", null)
    } else {
      throw UnsupportedOperationException(ReservableTripModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
  }

  override val actionId: Int get() = 2131363026

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShowConfirmation) return false
    if (!Arrays.equals(this.passengers, other.passengers)) return false
    if (this.outboundTrip != other.outboundTrip) return false
    return true
  }

  override fun hashCode(): Int {
    // Arrays.hashCode hashes element by element, so two directions with equal passenger lists hash
    // alike, as equals requires.
    var result : Int = Arrays.hashCode(this.passengers)
    result = 31 * result + this.outboundTrip.hashCode()
    // This bare multiply stands for the always-null inboundTrip, which adds zero.
    result = 31 * result
    return result
  }

  override fun toString(): String {
    val r : String = "ShowConfirmation(passengers=" + Arrays.toString(this.passengers) + ", outboundTrip=" + this.outboundTrip
    return (r + ", inboundTrip=" + null + ")")
  }
}
