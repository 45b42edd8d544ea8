// Stand-in for the mobile ads library's logger (not served here); writes to Android's log.
package adutil

import android.util.Log

object AdLog {
    private const val TAG = "Ads"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }
}
