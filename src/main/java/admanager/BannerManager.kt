package admanager

import android.view.View
import android.content.Context
import android.util.Size
import io.reactivex.rxjava3.core.Observable

/** Loads the banner ads a banner layout shows. */
interface BannerManager {
    /** Each banner loaded for a slot of [size] pixels. */
    fun loadAds(context: Context, size: Size): Observable<View>
}
