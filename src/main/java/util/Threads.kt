/*
 * Checks whether code runs on the main thread by comparing the current thread's Looper with the
 * main Looper.
 */
package util

import android.os.Looper

object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Throws IllegalStateException off the main thread. */
    @JvmStatic
    fun checkMainThread() {
        check(isMainThread()) { "Must be called on the main thread, was ${Thread.currentThread().name}" }
    }
}
