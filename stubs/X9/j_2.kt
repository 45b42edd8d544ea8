// Stand-in for the Mobile Ads services holder (play-services-ads is not served): A is the one instance, g its
// error reporter (errors go to Android's log; nothing is sent), m its signal reporter (MeasurementTask kind 13: a
// report made on the main thread moves to a background executor; signals only go to Android's debug log).
package X9

import android.content.Context
import android.os.Looper
import android.util.Log

class j_2 {
    @JvmField val g = Reporter()
    @JvmField val m = SignalReporter()

    class Reporter {
        fun g(source: String, error: Throwable?) {
            Log.w("Ads", source, error)
        }
    }

    class SignalReporter {
        /** Whether the report must move off the calling (main) thread. */
        fun i(context: Context, first: String?, second: String?): Boolean =
            Looper.myLooper() == Looper.getMainLooper()

        fun c(context: Context, first: String?, second: String?) {
            Log.d("Ads", "signal for " + context.packageName + ": " + first + ", " + second)
        }
    }

    companion object {
        @JvmField val A = j_2()
    }
}
