package app.billing2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's activity lifecycle as streams: the info panel waits on them for the user to come back
 * from a screen it opened (a custom link) and for an activity to go.
 */
class ActivityEvents(application: Application) : Application.ActivityLifecycleCallbacks {

    private val resumed = PublishSubject.create<Activity>()
    private val destroyed = PublishSubject.create<Activity>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Runs [request] (which opens another screen) on subscription and emits its result, or Unit for
     * none, once an activity of the app is resumed again.
     */
    fun requestAppContextAfter(request: () -> Any?): Single<Any> = Single.defer {
        val result = request() ?: Unit
        resumed.firstOrError().map { result }
    }

    /** Emits each activity of the app as it is resumed. */
    fun observe(): Observable<Activity> = resumed.hide()

    /** Emits [activity] once, when it is destroyed. */
    fun activityDestroyed(activity: Activity): Observable<Activity> =
        destroyed.filter { it === activity }.take(1)

    override fun onActivityResumed(activity: Activity) = resumed.onNext(activity)

    override fun onActivityDestroyed(activity: Activity) = destroyed.onNext(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
