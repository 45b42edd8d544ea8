package locationselection

import android.content.Intent
import co.zenbevo.android.lib.location.LocationModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

/**
 * Writes the extras the location picker opens with to edit a saved place (ManageFavouritesHandler, kind 1): the
 * place's location as the picker's start (INITIAL_LOCATION), its key-location type, and the favourite's id, which
 * the picker's result hands back to ManageFavouritesActivity (FAVOURITE_ID).
 */
class LocationSelectionExtras(
    private val location: LocationModel?,
    private val type: LocationType,
    private val favouriteId: String,
    val kind: Int,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("INITIAL_LOCATION", location)
        intent.putExtra("LOCATION_TYPE", type)
        intent.putExtra("FAVOURITE_ID", favouriteId)
    }
}
