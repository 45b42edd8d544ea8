package logging

import android.util.Log

/** The ads code's log, under the tag "Ads". */
object AdLogger {
    private const val TAG = "Ads"

    fun warn(message: String, error: Throwable) {
        Log.w(TAG, message, error)
    }

    fun error(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }
}
