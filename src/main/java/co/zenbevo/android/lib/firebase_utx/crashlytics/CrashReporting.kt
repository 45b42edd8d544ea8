/*
 * Sends errors to Firebase Crashlytics in release builds; in debuggable builds it rethrows them or
 * prints their stack trace instead.
 */
package co.zenbevo.android.lib.firebase_utx.crashlytics

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.exceptions.UndeliverableException

/**
 * Crashlytics Utility that reports errors to Firebase
 */

object CrashReporting {

    /**
     * Returns a handler that reports UndeliverableException without rethrowing, even in debug, and
     * rethrows every other throwable.
     */
    fun defaultErrorHandler(application: Context) = fun(throwable: Throwable) {
        when(throwable) {
            is UndeliverableException -> {
                reportError(
                    context = application,
                    throwable = throwable,
                    rethrowInDebug = false
                )
            }
            else -> throw throwable
        }
    }

    fun reportError(context: Context, throwable: Throwable, rethrowInDebug: Boolean = true) {
        if (isDebuggable(context)) {
            if (rethrowInDebug) throw throwable else throwable.printStackTrace()
        } else FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's flags, so debug behavior follows the installed
     * build.
     */
    private fun isDebuggable(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

}
