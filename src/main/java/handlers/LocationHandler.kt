package handlers

import location.viewmodel.LocationRepository
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity

/** The LocationSelectionActivity scope's handler, one per activity scope (LocationHandlerFactory). */
class LocationHandler(val activity: LocationSelectionActivity) : LocationRepository {
    override fun goBack() = activity.finish()
}
