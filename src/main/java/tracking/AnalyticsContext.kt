package tracking

import android.content.Context
import bundle.AnalyticsHost
import bundle.BundleWrapper
import com.google.firebase.analytics.FirebaseAnalytics
import app.config2.ClientConfigSource as AnalyticsConfig

/**
 * The analytics host the analytics module binds: each event goes to Firebase Analytics with the
 * parameters its block fills in. Whether anything is collected is set on Firebase at start.
 */
class AnalyticsContext(val context: Context, val config: AnalyticsConfig) : AnalyticsHost {

    override fun log(params: (BundleWrapper) -> Unit, name: String) {
        val bundle = BundleWrapper().also(params).bundle
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }

    fun setUserProperty(name: String, value: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }
}
