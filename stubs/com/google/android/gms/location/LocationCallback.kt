// Stand-in for Google Play services' location results and their listeners (play-services-location needs Play services,
// which this device lacks): what the fused provider (LocationServices) hands each fix to, and the priorities it is
// asked at.
package com.google.android.gms.location

import android.location.Location

/** Hears the fixes a FusedLocationProviderClient's location updates deliver. */
abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

/** The fixes of one delivery, oldest first. */
class LocationResult private constructor(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()

    companion object {
        @JvmStatic
        fun create(locations: List<Location>) = LocationResult(locations)
    }
}

/** Hears each fix of the location updates a GoogleApiClient's FusedLocationApi delivers. */
fun interface LocationListener {
    fun onLocationChanged(location: Location)
}

/** How precisely, and so from which of Android's providers, fixes are asked for. */
object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    const val PRIORITY_LOW_POWER = 104
    const val PRIORITY_PASSIVE = 105
}

/** The answer of a location settings check that found the settings the requests need. */
class LocationSettingsResponse
