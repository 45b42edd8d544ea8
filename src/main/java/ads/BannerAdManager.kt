package ads

import admanager.BannerManager
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import io.reactivex.rxjava3.core.Observable

/** Loads the banner ads shown at the foot of a screen. */
interface BannerAdManager : BannerManager {
    /** Starts loading a banner for [activity]. */
    fun load(activity: Activity)

    /** Each banner view once it has loaded. */
    val banners: Observable<View>

    /** The banners loaded, whatever the slot's size. */
    override fun loadAds(context: Context, size: Size): Observable<View> = banners
}
