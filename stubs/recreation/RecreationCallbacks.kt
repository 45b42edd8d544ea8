// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks (package-private in the served core
// library), which app/dispatch8/DispatchRunnable registers while it relaunches an activity on old Android releases:
// it notes whether the activity it watches was started or destroyed during the relaunch and queues its stop when
// the relaunched activity pauses first.
package recreation

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RecreationCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    /** The token of the activity being relaunched; cleared once the relaunch was posted. */
    @JvmField
    var currentlyRecreatingToken: Any? = null

    @JvmField
    var activity: Activity? = activity

    private val recreatingHashCode = activity.hashCode()

    @JvmField
    var started = false

    @JvmField
    var destroyed = false

    @JvmField
    var stopQueued = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) started = true
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started &&
            ActivityRecreator.queueOnStopIfNecessary(currentlyRecreatingToken, recreatingHashCode, activity)
        ) {
            stopQueued = true
            currentlyRecreatingToken = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }
}
