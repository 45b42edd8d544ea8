package errors

import android.content.Context

/**
 * Reports errors of a stream to Crashlytics through [crashlytics], the context
 * co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting reports with
 * ([app.banner.DispatchFunction] case 25: never rethrown, also in debug builds).
 */
class ErrorReporter(val crashlytics: Context)
