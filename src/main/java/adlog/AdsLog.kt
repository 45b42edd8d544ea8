/*
 * Writes error, debug and warning lines to Android's log, all under the tag "Ads".
 */
package adlog

import android.util.Log

/** The ads log. */
object AdsLog {
    @JvmStatic
    fun error(message: String) {
        Log.e("Ads", message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d("Ads", message)
    }

    @JvmStatic
    fun warn(message: String, error: Throwable?) {
        Log.w("Ads", message, error)
    }
}
