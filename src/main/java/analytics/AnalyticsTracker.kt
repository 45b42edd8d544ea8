package analytics

import appstate.AppState
import io.reactivex.rxjava3.core.Observable

/**
 * Follows the app's lifecycle state (resumed, paused to the cache): the app-state observer that
 * screens subscribe to for foreground changes. ZenbeVoAppStateObserver implements it.
 */
interface AnalyticsTracker {
    val stateSubject: Observable<AppState>
}
