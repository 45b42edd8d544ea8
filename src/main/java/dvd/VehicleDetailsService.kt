package dvd

/**
 * The vehicle details API (base URL vehicleDetailsApiUrl, "Acme Vehicle Details API" version 2): the
 * Retrofit service the vehicle details module registers (app.di.definitions.SingleDefinition 12
 * builds it through ApiRetrofitClient).
 */
interface VehicleDetailsService
