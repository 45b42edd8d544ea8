package appcomponent

import app.settings.ApiConfig

/** What the API modules ask the app's config for: the base URLs of its HTTP APIs. */
interface AppComponent {
    fun apiConfig(): ApiConfig
}
