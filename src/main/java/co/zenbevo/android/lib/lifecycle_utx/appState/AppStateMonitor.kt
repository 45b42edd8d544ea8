package co.zenbevo.android.lib.lifecycle_utx.appState

/**
 * What TypedWrapper kind 16 reads of the app-state monitor it handles states for: the app's
 * component, whose config it consults before passing a background state on.
 */
interface AppStateMonitor {
    val component: Any
}
