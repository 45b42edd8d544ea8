// Stand-in for the mobile ads library's initialization manager (not served here). It runs no ads
// SDK: starting initialization only marks it finished and answers the queued listeners.
package adsinit

import android.content.Context
import notices.AgencyNoticeModel

class AdsInitializer private constructor() {
    val lock = Any()
    val settingsLock = Any()
    var initializing = false
    var initialized = false
    val pending = ArrayList<InitCompleteListener>()
    var service: Any? = null

    fun initializationStatus(): AgencyNoticeModel = AgencyNoticeModel()

    /** Sets up the (no-op) service the initializer talks to. */
    fun configure(context: Context) {
        if (service == null) service = AdsService.None
    }

    fun startInitialization(context: Context) {
        val listeners = synchronized(lock) {
            initializing = false
            initialized = true
            ArrayList(pending).also { pending.clear() }
        }
        val status = initializationStatus()
        listeners.forEach { it.onInitializationComplete(status) }
    }

    companion object {
        private val instance = AdsInitializer()

        @JvmStatic
        fun instance(): AdsInitializer = instance
    }
}
