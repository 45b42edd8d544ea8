package adevents

import android.os.RemoteException

/** Tells [callback] that adapter initialization completed, with the adapters' statuses. */
class InitNotifier(var callback: Callback?) {
    fun interface Callback {
        @Throws(RemoteException::class)
        fun Y2(statuses: List<Any?>)
    }
}
