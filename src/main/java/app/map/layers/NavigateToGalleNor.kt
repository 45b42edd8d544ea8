/*
 * Carries the arguments for a navigation action: a required map location plus an optional origin,
 * destination, journey time and user location. The arguments getter builds a new Bundle on every
 * read. For each value it picks putParcelable or putSerializable by checking at runtime which
 * interface the declared class implements.
 */
package app.map.layers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import java.io.Serializable
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

data class NavigateToGalleNor(
    val mapLocation: LocationModel,
    val origin: NodeModel?,
    val destination: NodeModel?,
    val journeyTime: JourneyTime?,
    val userLocation: GPSLocationModel?,
) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both is stored as Parcelable. A
        // null value is still put under its key. If the class implements neither interface, the
        // key is left out with no error.
        if (Parcelable::class.java.isAssignableFrom(NodeModel::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NodeModel::class.java)) {
            result.putSerializable("origin", this.origin as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(NodeModel::class.java)) {
            result.putParcelable("destination", this.destination as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NodeModel::class.java)) {
            result.putSerializable("destination", this.destination as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(JourneyTime::class.java)) {
            result.putParcelable("journeyTime", this.journeyTime as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(JourneyTime::class.java)) {
            result.putSerializable("journeyTime", this.journeyTime as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(GPSLocationModel::class.java)) {
            result.putParcelable("userLocation", this.userLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GPSLocationModel::class.java)) {
            result.putSerializable("userLocation", this.userLocation as Serializable?)
        }
        // mapLocation is non-null and required. Its class must implement one of the two
        // interfaces, or reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(LocationModel::class.java)) {
            result.putParcelable("mapLocation", this.mapLocation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationModel::class.java)) {
            result.putSerializable("mapLocation", this.mapLocation as Serializable)
        } else {
            throw UnsupportedOperationException(
                LocationModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    // navigation action id
    override val actionId: Int = 2131362764
}
