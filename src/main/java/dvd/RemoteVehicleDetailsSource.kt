package dvd

import vehicledetails.VehicleDetailsSource

/**
 * The vehicle details source over the vehicle details API [service] (app.di.definitions.ModuleLambda
 * 13 registers it, also as VehicleDetailsSource).
 */
class RemoteVehicleDetailsSource(@JvmField val service: VehicleDetailsService) : VehicleDetailsSource
