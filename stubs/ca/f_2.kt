// Stand-in for the Mobile Ads internal logger (play-services-ads is not served); writes to Android's log.
package ca

import android.util.Log

object f_2 {
    private const val TAG = "Ads"

    @JvmStatic
    fun g(message: String, error: Throwable?) {
        Log.w(TAG, message, error)
    }

    @JvmStatic
    fun j(message: String, error: Throwable?) {
        Log.w(TAG, message, error)
    }

    @JvmStatic
    fun k(error: Throwable?, message: String) {
        Log.w(TAG, message, error)
    }
}
