package vehicledetailssettings

/**
 * The settings of the vehicle details API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface VehicleDetailsSettings
