package validationapi

/** Where the validation API is reached (app.settings.ApiConfig): the base URL its service calls. */
interface ValidationApi {
    fun validationApiUrl(): String
}
