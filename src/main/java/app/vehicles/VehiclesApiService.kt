package app.vehicles

/**
 * The Retrofit service of the vehicles API (app.vehicles.config.VehiclesApiConfig gives its base
 * URL and version); app.di2.DiModuleInit binds it and hands it to [VehiclesRepository].
 */
interface VehiclesApiService
