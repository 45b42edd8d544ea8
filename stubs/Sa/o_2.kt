// Stand-in for the Mobile Ads web view (play-services-ads is not served) that MeasurementTask kind 5 runs script in.
package Sa

import android.content.Context
import android.webkit.WebView

open class o_2(context: Context) : WebView(context)
