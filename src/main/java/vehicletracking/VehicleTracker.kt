package vehicletracking

/**
 * The vehicle tracker the nearby-vehicles view model (productvariants.ProductVariantListViewModel)
 * is built with from the main activity's search scope; nothing calls a member through this type.
 */
interface VehicleTracker
