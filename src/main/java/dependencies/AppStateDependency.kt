package dependencies

import appstate.AppState

/**
 * The app's rule for the app-state stream: ZenbeVoAppStateObserver passes each lifecycle event
 * through reduce before emitting it (ConfigProvider.appStateDependency supplies it).
 */
fun interface AppStateDependency {
    fun reduce(appState: AppState): AppState
}
