package app.alerts.ui

import android.content.Context
import app.errors.ErrorReporter
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting

/**
 * Records handled errors as non-fatal Crashlytics reports through [CrashReporting] (never rethrown).
 * [chainToPrevious] adds the error reported before as a suppressed cause; an error whose non-fatal
 * log was already sent ([sentNonFatalLog]) is only remembered.
 */
class DefaultErrorReporter(private val context: Context) : ErrorReporter {
    private var previous: Throwable? = null

    fun report(e: Throwable, chainToPrevious: Boolean, sentNonFatalLog: Boolean) {
        val last = previous
        if (chainToPrevious && last != null && last !== e) e.addSuppressed(last)
        previous = e
        if (!sentNonFatalLog) CrashReporting.reportError(context, e, false)
    }
}
