package vehicledetails

/**
 * The vehicle details source, as app.di.definitions.ModuleLambda binds it: the vehicle details module's RemoteVehicleDetailsSource is also registered under this
 * type, so a lookup of VehicleDetailsSource gets that singleton.
 */
interface VehicleDetailsSource
