package binding

import co.zenbevo.android.lib.dvd.bods.model.VehicleActivity

/** What VehicleMonitoringDelivery$$TypeAdapter has read of a delivery so far. */
class VehicleMonitoringDeliveryHolder {
    var vehicleActivities: MutableList<VehicleActivity>? = null
}
