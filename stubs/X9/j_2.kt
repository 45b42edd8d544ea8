// Stand-in for the Mobile Ads services holder (play-services-ads is not served): A is the one instance, g its
// error reporter (errors go to Android's log; nothing is sent).
package X9

import android.util.Log

class j_2 {
    @JvmField val g = Reporter()

    class Reporter {
        fun g(source: String, error: Throwable?) {
            Log.w("Ads", source, error)
        }
    }

    companion object {
        @JvmField val A = j_2()
    }
}
