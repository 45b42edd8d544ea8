/*
 * Model for one VehicleMonitoringDelivery element: a nullable list of VehicleActivity entries,
 * null by default.
 */
package co.zenbevo.android.lib.dvd.bods.model

import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "VehicleMonitoringDelivery")
data class VehicleMonitoringDelivery(
        val vehicleActivities: List<VehicleActivity>? = null
) {
    /**
     * Replaces the data-class toString and prints the list under the label vehicleActivity.
     */
    override fun toString(): String {
        return "VehicleMonitoringDelivery(vehicleActivity=$vehicleActivities)"
    }
}
