package vehicles

/**
 * Maps the tracking feed's vehicle activity for the map; [vehicleMap] holds the latest vehicles by
 * reference, replaced whole on each update (settings.ActionDispatcher kind 8).
 */
class VehicleActivityMapper {
    @Volatile
    var vehicleMap: Map<*, *> = emptyMap<Any, Any>()
}
