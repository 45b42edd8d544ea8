package ads

import android.app.Activity
import android.view.View
import io.reactivex.rxjava3.core.Observable

/** Loads the banner ads shown at the foot of a screen. */
interface BannerAdManager {
    /** Starts loading a banner for [activity]. */
    fun load(activity: Activity)

    /** Each banner view once it has loaded. */
    val banners: Observable<View>
}
