/*
 * Model for a VehicleLocation element with optional longitude and latitude as Doubles.
 */
package co.zenbevo.android.lib.dvd.bods.model

import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "VehicleLocation")
data class VehicleLocation(
        val longitude: Double? = null,
        val latitude: Double? = null
)
