/*
 * Holds the navigation arguments for the reservation confirmation screen: the passengers, the
 * outbound trip and an optional inbound trip. It gives them value equality, a matching hash and a
 * readable string. fromBundle rebuilds the object from a Bundle and checks each key. A missing key
 * always throws IllegalArgumentException; a null passengers array or outbound trip also throws,
 * while a null inbound trip is accepted.
 */
package confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import java.io.Serializable
import java.util.Arrays

class ConfirmationFragmentArgs(val passengers: Array<ReservationPassengerModel>, val outboundTrip: ReservableTripModel, val inboundTrip: ReservableTripModel?) : NavArgs {
    /**
     * Arrays.equals compares passengers element by element, since == on arrays would only check
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ConfirmationFragmentArgs

        if (!Arrays.equals(passengers, other.passengers)) return false
        if (outboundTrip != other.outboundTrip) return false
        if (inboundTrip != other.inboundTrip) return false

        return true
    }

    /**
     * Matches equals: passengers are hashed by content, each field is folded in with the factor
     * 31, and a null inbound trip adds 0.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(passengers)
        result = 31 * result + outboundTrip.hashCode()
        result = 31 * result + (inboundTrip?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReservationConfirmationFragmentArgs(passengers=${Arrays.toString(passengers)}, outboundTrip=$outboundTrip, inboundTrip=$inboundTrip)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationFragmentArgs {
            // Set so that parcelables of the model classes can be unmarshalled with this class's
            // loader.
            bundle.classLoader = ConfirmationFragmentArgs::class.java.classLoader
            val __passengers: Array<ReservationPassengerModel>
            if (bundle.containsKey("passengers")) {
                // Each element is cast to ReservationPassengerModel, so a foreign parcelable
                // throws ClassCastException; a null array falls to the elvis throw.
                __passengers = bundle.getParcelableArray("passengers")?.map {
                    it as ReservationPassengerModel
                }?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"passengers\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"passengers\" is missing and does not have an android:defaultValue")
            }
            val __outboundTrip: co.zenbevo.android.lib.reservations_api.model.ReservableTripModel?
            if (bundle.containsKey("outboundTrip")) {
                // This runtime check rejects the model type before reading if it is neither
                // Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java)) {
                    throw UnsupportedOperationException("${co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle[...] is Bundle.get, an untyped read that is then cast; a null value is
                // rejected below.
                __outboundTrip = bundle["outboundTrip"] as co.zenbevo.android.lib.reservations_api.model.ReservableTripModel?
                if (__outboundTrip == null) {
                    throw IllegalArgumentException("Argument \"outboundTrip\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"outboundTrip\" is missing and does not have an android:defaultValue")
            }
            val __inboundTrip: co.zenbevo.android.lib.reservations_api.model.ReservableTripModel?
            if (bundle.containsKey("inboundTrip")) {
                if (!Parcelable::class.java.isAssignableFrom(co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java)) {
                    throw UnsupportedOperationException("${co.zenbevo.android.lib.reservations_api.model.ReservableTripModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __inboundTrip = bundle["inboundTrip"] as co.zenbevo.android.lib.reservations_api.model.ReservableTripModel?
            } else {
                throw IllegalArgumentException("Required argument \"inboundTrip\" is missing and does not have an android:defaultValue")
            }
            return ConfirmationFragmentArgs(__passengers, __outboundTrip, __inboundTrip)
        }
    }
}
