// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.content.Context
import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock
import services.ServiceConnector

/** The measurement host: the app's settings, clock and log, and the components that act for it. */
class ArrivalViewModel(val context: Context, val config: AnalyticsConfig, val connector: ServiceConnector) {
    val clock: Clock = DefaultClock.getInstance()
    val log = AnalyticsLog(this).apply { initialize() }
    val prefs = PersistedState(this).apply { initialize() }
    val eligibility = Eligibility(this).apply { initialize() }
    val triggerRegistrar = TriggerRegistrar(this).apply { initialize() }

    companion object {
        fun checkEligibility(component: Eligibility?) = checkComponent(component)

        fun checkTriggerRegistrar(component: TriggerRegistrar?) = checkComponent(component)

        fun checkLog(component: AnalyticsLog?) = checkComponent(component)

        private fun checkComponent(component: AnalyticsComponent?) {
            if (component == null) throw IllegalStateException("Component not created")
            if (!component.initialized) throw IllegalStateException("Component not initialized: " + component.javaClass)
        }
    }
}
