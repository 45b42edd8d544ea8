package travel.ticketless.app.ui.views

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.widget.FrameLayout

/** The wallet's note on a recent purchase: shown while a purchase or download was made recently ("RECENT_PURCHASE_MADE", "RECENT_DOWNLOAD_MADE"). */
class RecentPurchasesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun checkForRecentPurchases(preferences: SharedPreferences) {
        val recent = preferences.getBoolean("RECENT_PURCHASE_MADE", false) ||
            preferences.getBoolean("RECENT_DOWNLOAD_MADE", false)
        visibility = if (recent) VISIBLE else GONE
    }
}
