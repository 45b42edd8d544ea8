/*
 * Model for a VehicleActivity element: an optional recorded-at time string and an optional nested
 * journey, both null by default.
 */
package co.zenbevo.android.lib.dvd.bods.model

import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "VehicleActivity")
data class VehicleActivity(
        val recordedAtTime: String? = null,
        val monitoredVehicleJourney: MonitoredVehicleJourney? = null
)
