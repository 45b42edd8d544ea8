/*
 * Only mapLocation is required and throws IllegalArgumentException when absent, while origin,
 * destination, journeyTime and userLocation simply become null when missing.
 */
package lanveno

import android.os.Bundle
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

/**
 * The journey planner's arguments (LanveNoFragment), read from the keys app.map.layers.NavigateToGalleNor
 * puts them under: node is the destination, gpsLocation the user's location, location the map's location.
 */
class LanveNoArgs(
    val location: LocationModel,
    val origin: NodeModel?,
    val node: NodeModel?,
    val journeyTime: JourneyTime?,
    val gpsLocation: GPSLocationModel?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanveNoArgs {
            // Setting the class loader first lets the bundle unparcel the app's own Parcelable
            // models; without it reading them can fail with ClassNotFoundException.
            bundle.classLoader = LanveNoArgs::class.java.classLoader
            // The bundle keys differ from the property names: destination fills node, userLocation
            // fills gpsLocation and mapLocation fills location.
            return LanveNoArgs(
                bundle.getParcelable("mapLocation")
                    ?: throw IllegalArgumentException("Argument \"mapLocation\" is missing and does not have an android:defaultValue"),
                bundle.getParcelable("origin"),
                bundle.getParcelable("destination"),
                bundle.getParcelable("journeyTime"),
                bundle.getParcelable("userLocation"),
            )
        }
    }
}
