package appstate

/**
 * The app's lifecycle state as the app-state observer reports it (ZenbeVoAppStateObserver): paused
 * to the cache, or resumed into the foreground.
 */
abstract class AppState {
    /** Paused: the app left the foreground; also the state before the first resume. */
    object CacheEntry : AppState()

    /** Resumed into the foreground. */
    object ResumeEvent : AppState()
}
