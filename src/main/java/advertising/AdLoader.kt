package advertising

import android.content.Context

/**
 * Loads an interstitial ad ahead of time and shows it on request.
 */
interface AdLoader {
    /**
     * Shows the loaded ad over context (an Activity); false when none has loaded yet.
     */
    fun show(context: Context): Boolean
}
