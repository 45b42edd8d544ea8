package nearbyvehicles

/**
 * The nearby-vehicles tab's role in the main activity's search scope (app.di3.ModuleLambda
 * registers it as a scoped key); nothing calls a member through this type.
 */
interface NearbyVehiclesState
