package co.zenbevo.android.lib.dvd.bods.model

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The journey a vehicle activity reports (SIRI-VM); its location defaults to null, so a journey
 * may carry none.
 */
@Xml(name = "MonitoredVehicleJourney")
data class MonitoredVehicleJourney(
        @Element(name = "VehicleLocation")
        val vehicleLocation: VehicleLocation? = null
)
