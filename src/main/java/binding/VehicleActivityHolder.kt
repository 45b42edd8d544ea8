package binding

import co.zenbevo.android.lib.dvd.bods.model.MonitoredVehicleJourney

/** What VehicleActivity$$TypeAdapter has read of a VehicleActivity so far. */
class VehicleActivityHolder {
    var recordedAtTime: String? = null
    var monitoredVehicleJourney: MonitoredVehicleJourney? = null
}
