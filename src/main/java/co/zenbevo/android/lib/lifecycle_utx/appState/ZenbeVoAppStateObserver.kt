/*
 * Turns lifecycle pause and resume callbacks into AppState events, reduces each one through
 * AppStateDependency on the io scheduler, and republishes the results on stateSubject. The
 * constructor registers with the owner's lifecycle from a Main-dispatcher coroutine, so callbacks
 * arrive only after that coroutine runs.
 */
package co.zenbevo.android.lib.lifecycle_utx.appState

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsTracker
import appstate.AppState
import dependencies.AppStateDependency
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class ZenbeVoAppStateObserver(owner: LifecycleOwner, private val state: AppStateDependency) : AnalyticsTracker,
    DefaultLifecycleObserver, CoroutineScope {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val events: BehaviorSubject<AppState> = BehaviorSubject.create<AppState>()

    /**
     * New subscribers get the latest value at once. The leading CacheEntry skips reduce, while
     * every later event goes through it.
     */
    override val stateSubject: BehaviorSubject<AppState> = BehaviorSubject.create<AppState>().apply {
        events
            .observeOn(Schedulers.io())
            .map { appState -> state.reduce(appState) }
            .startWithItem(AppState.CacheEntry)
            .subscribe(this@apply)
    }

    init {
        // Lifecycle.addObserver expects the main thread, which the Main dispatcher provides.
        this.launch {
            owner.lifecycle.addObserver(this@ZenbeVoAppStateObserver)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        events.onNext(AppState.CacheEntry)
    }

    override fun onResume(owner: LifecycleOwner) {
        events.onNext(AppState.ResumeEvent)
    }
}
