// Stand-in for the Mobile Ads internal client logger (play-services-ads is not served); writes to Android's log.
package ba

import android.util.Log

object B_2 {
    @JvmStatic
    fun n(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
