package app.vehicles.config

import app.settings.ApiConfig

/**
 * Where the vehicles API lives: its base URL (one path below the app's API base, as ApiConfig
 * places every API) and the version its requests send.
 */
class VehiclesApiConfig(apiConfig: ApiConfig = ApiConfig()) {
    val urls = Urls(apiConfig.vehicleDetailsApiUrl(), ApiConfig.API_VERSION)

    class Urls(val baseUrl: String, val apiVersion: String)
}
