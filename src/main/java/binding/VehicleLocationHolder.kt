package binding

/** What VehicleLocation$$TypeAdapter has read of a VehicleLocation so far. */
class VehicleLocationHolder {
    var latitude: Double? = null
    var longitude: Double? = null
}
