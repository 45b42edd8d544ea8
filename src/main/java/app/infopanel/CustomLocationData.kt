/*
 * Carries an agency custom location with its name and favourite flag, any of which may be absent,
 * plus user location and settings.
 */
package app.infopanel

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.GPSLocationModel

internal data class CustomLocationData(
    val customLocation: AgencyCustomLocationModel?,
    val customName: String?,
    val isFavourite: Boolean?,
    val customLinksEnabled: Boolean,
    val userLocation: GPSLocationModel?,
    val useHybridDistanceUnits: Boolean
)
