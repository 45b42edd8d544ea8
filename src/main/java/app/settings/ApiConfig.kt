package app.settings

import account.AccountApiSettings
import preferences.PreferencesApiSettings

/**
 * Base URLs of the app's HTTP APIs, each one path below a single base URL. By default the base
 * points at this machine (the small replacement server in stubs/); the JVM property
 * [BASE_URL_PROPERTY] or the remote-config key "api_base_url" moves every API at once.
 */
class ApiConfig(val baseUrl: String = DEFAULT_BASE_URL) : AccountApiSettings, PreferencesApiSettings, validationapi.ValidationApi {
    fun agenciesApiUrl(): String = url("agencies")
    fun alertsApiUrl(): String = url("alerts")
    fun authApiUrl(): String = url("auth")
    fun favouritesApiUrl(): String = url("favourites")
    fun galleNorApiUrl(): String = url("gallenor")
    fun iconApiUrl(): String = url("icons")
    fun paymentApiUrl(): String = url("payment")
    fun pelmeTorApiUrl(): String = url("pelmetor")
    fun purchaseApiUrl(): String = url("purchase")
    fun reservationsApiUrl(): String = url("reservations")
    fun searchApiUrl(): String = url("search")
    fun ticketsApiUrl(): String = url("tickets")
    fun transitApiUrl(): String = url("transit")
    fun tripsApiUrl(): String = url("trips")
    fun vehicleDetailsApiUrl(): String = url("vehicles")
    fun passengerEventsApiUrl(): String = url("passenger-events")
    fun sessionsApiUrl(): String = url("sessions")
    override fun validationApiUrl(): String = url("validation")
    override fun getAccountApiPath(): String = url("account")
    override fun getAccountApiVersion(): String = API_VERSION
    override fun getPreferencesApiPath(): String = url("preferences")
    override fun getPreferencesApiVersion(): String = API_VERSION

    private fun url(api: String): String = "$baseUrl$api/"

    companion object {
        const val BASE_URL_PROPERTY = "ticketless.api.baseUrl"

        /** The version the API clients send, as the tickets and transit clients do. */
        const val API_VERSION = "2"

        /** The one place the default base URL is set. */
        val DEFAULT_BASE_URL: String
            get() = System.getProperty(BASE_URL_PROPERTY) ?: "http://127.0.0.1:8089/"
    }
}
