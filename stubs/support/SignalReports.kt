// Stand-in for the Mobile Ads library's signal report sender (play-services-ads-api is not served): the event and
// its parameters go to Android's debug log; nothing is sent.
package support

import android.util.Log
import android.util.Pair

object SignalReports {
    @JvmStatic
    fun send(reporter: Any?, event: String, vararg params: Pair<*, *>) {
        Log.d("Ads", event + ": " + params.joinToString { "${it.first}=${it.second}" })
    }
}
