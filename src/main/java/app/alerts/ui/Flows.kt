package app.alerts.ui

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel

/**
 * Keys of custom-location rows (written from its caller, app/ui/dispatch/DispatchFunction case 2, which stands next
 * to the trip rows' key and content type cases).
 */
object Flows {
    /** A custom location row's key: the location's id. */
    fun fromLocation(location: AgencyCustomLocationModel): Any = location.id
}
