package compat

import android.app.ForegroundServiceStartNotAllowedException
import android.os.Build

/** Tells the foreground-service start refusals of API 31 and later apart from other failures. */
object ForegroundServiceErrors {
    /** Whether [error] is the refusal to start a foreground service from the background. */
    @JvmStatic
    fun isStartNotAllowed(error: Throwable): Boolean =
        Build.VERSION.SDK_INT >= 31 && error is ForegroundServiceStartNotAllowedException
}
