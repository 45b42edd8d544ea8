/*
 * Rebuilds the outbound screen's single required argument, the trips request, from a navigation
 * bundle.
 */
package app.reserve.outbound

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import travel.ticketless.app.activities.reserve.TripsRequest

data class SelectOutboundFragmentArgs(
  val tripsRequest: TripsRequest
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) : SelectOutboundFragmentArgs {
      // The class loader is set first so that the bundle can rebuild a TripsRequest, which is an
      // app class.
      bundle.classLoader = SelectOutboundFragmentArgs::class.java.classLoader
      return when {
        bundle.containsKey("tripsRequest") -> {
          // The check is on the declared class, not on the stored value, so it passes or throws
          // the same way on every call.
          val tripsRequest : TripsRequest? = if (Parcelable::class.java.isAssignableFrom(TripsRequest::class.java) ||
              Serializable::class.java.isAssignableFrom(TripsRequest::class.java)) {
            bundle.get("tripsRequest") as TripsRequest?
          } else {
            throw UnsupportedOperationException(TripsRequest::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          // A key stored with a null value still counts as present, so null is rejected apart from
          // a missing key.
          if (tripsRequest == null) {
            throw IllegalArgumentException("Argument \"tripsRequest\" is marked as " +
                "non-null but was passed a null value.")
          }
          SelectOutboundFragmentArgs(tripsRequest)
        }
        else -> throw IllegalArgumentException("Required argument \"tripsRequest\" is missing " +
            "and does not have an android:defaultValue")
      }
    }
  }
}
