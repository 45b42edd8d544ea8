/*
 * Turns activity pause and resume into calls on a shared coordinator, passing 1 on resume and 2 on
 * pause. The other lifecycle callbacks do nothing. When an activity resumes before a coordinator
 * is attached, the resume is recorded in isSessionPending instead.
 */
package sessions

import android.app.Activity
import android.app.Application
import android.os.Bundle

public object SessionLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Only set to true here, on a resume without a coordinator. Nothing in this object clears it.
     */
    @JvmField
    var isSessionPending: Boolean = false

    @JvmField
    var sessionCoordinator: com.google.firebase.sessions.h_2? = null

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Copying to a local lets the null check and the call see the same value. A pause with no
        // coordinator is dropped, not remembered.
        val coordinator = sessionCoordinator
        if (coordinator != null) {
            coordinator.c(2)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val coordinator = sessionCoordinator
        if (coordinator != null) {
            coordinator.c(1)
        } else {
            // Remembered until a coordinator is attached.
            isSessionPending = true
        }
    }
}
