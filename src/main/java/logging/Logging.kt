package logging

import android.util.Log

/** Debug log under the caller's class name; the message is built only when debug logging is on. */
inline fun Any.logd(message: () -> String) {
    val tag = javaClass.simpleName.take(23)
    if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message())
}
