package app.vehicles

/** The vehicles module's repository over the vehicles API [service]. */
class VehiclesRepository(val service: VehiclesApiService)
