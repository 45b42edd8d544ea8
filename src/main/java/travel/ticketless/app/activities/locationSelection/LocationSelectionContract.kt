/*
 * The picker's view state pairs the map state with the place being set, Home or Work. LocationType
 * is Parcelable so it can travel in intent extras.
 */
package travel.ticketless.app.activities.locationSelection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import locationmap.MapState

class LocationSelectionContract {
	data class ViewState(
		val locationType: LocationType,
		val mapState: MapState
	) {
		sealed class LocationType : Parcelable {
			@Parcelize
			data object Home : LocationType()
			
			@Parcelize
			data object Work : LocationType()
		}
	}
}
