package app.util2

import android.util.Log

object ErrorLogger {
    /** Logs a failure as a warning under the tag. */
    fun log(tag: String, message: String, e: Throwable) {
        Log.w(tag, message, e)
    }
}
