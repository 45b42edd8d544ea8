package util

import android.util.Log

/** Error logging for the merged library callbacks. */
object Logs {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
