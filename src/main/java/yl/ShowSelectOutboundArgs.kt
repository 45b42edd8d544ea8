/*
 * Describes a navigation action to the select-outbound destination that carries one TripsRequest.
 * DataCollectionMapper creates it with index 0 and passes it to navigate. The actionId is fixed,
 * arguments builds a new Bundle under the key "tripsRequest" on every read, and equality, hash and
 * text all depend only on the request.
 */
package yl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.TripsRequest
import java.io.Serializable

class ShowSelectOutboundArgs(
  val tripsRequest: TripsRequest
) : NavDirections {
  override val actionId: Int = R.id.action_data_collection_fragment_to_select_outbound_fragment

  /**
   * Bundle containing all the arguments defined by this object.
   */
  override val arguments: Bundle
    get() {
      val bundle = Bundle()
      when {
        // Parcelable is checked first, so a request type that implements both interfaces is stored
        // as a parcelable. A type that implements neither throws UnsupportedOperationException
        // when arguments is read.
        Parcelable::class.java.isAssignableFrom(TripsRequest::class.java) ->
            bundle.putParcelable("tripsRequest",
                this.tripsRequest as Parcelable
            )
        Serializable::class.java.isAssignableFrom(TripsRequest::class.java) ->
            bundle.putSerializable("tripsRequest",
                this.tripsRequest as Serializable
            )
        else -> throw UnsupportedOperationException(TripsRequest::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      return bundle
    }

  /**
   * Two instances are equal when their trip requests are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShowSelectOutboundArgs) return false

    if (tripsRequest != other.tripsRequest) return false

    return true
  }

  override fun hashCode(): Int {
    // Matches equals, so two directions with equal requests hash alike.
    return tripsRequest.hashCode()
  }

  override fun toString(): String {
    return "ShowSelectOutbound(" +
        "tripsRequest=$tripsRequest" +
        ")"
  }
}
