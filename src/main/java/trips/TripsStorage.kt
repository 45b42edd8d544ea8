package trips

/**
 * The trips API (base URL tripsApiUrl, "Trips Api" version 2): the Retrofit service the trips module
 * registers (app.di.definitions.SingleDefinition 20 builds it through ApiRetrofitClient).
 */
interface TripsStorage
