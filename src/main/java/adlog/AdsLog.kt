package adlog

import android.util.Log

/** The ads log. */
object AdsLog {
    @JvmStatic
    fun error(message: String) {
        Log.e("Ads", message)
    }
}
