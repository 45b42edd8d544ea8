package app.ads

import android.content.Context

/** An ad source that says whether an ad may be shown now; [app.billing2.TimedAdDelegate] wraps one. */
interface AdLoader {
    fun canShowAd(context: Context): Boolean
}
