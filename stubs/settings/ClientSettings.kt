// A stand-in for Play services' GoogleApi.Settings, as client.ApiClient is built with it
// (app.tickets2.TaskDispatcher.getInstance).
package settings

class ClientSettings private constructor() {
    companion object {
        /** The default settings (GoogleApi.Settings.DEFAULT_SETTINGS). */
        @JvmField
        val DEFAULT = ClientSettings()
    }
}
