/*
 * Sends each throwable to CrashReporting with the held context and false.
 */
package app.crash

import android.content.Context
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting

class CrashReporter(val context: Context) {

  fun reportCrash(throwable: Throwable) {
    CrashReporting.reportError(context, throwable, false)
  }
}
