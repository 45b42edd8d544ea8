// Stand-in for a Mobile Ads signal task (play-services-ads is not served): the context (a) and the two values
// (d, e) MeasurementTask kind 13 passes to the services' signal reporter.
package ba

import android.content.Context

class i_2(@JvmField val a: Context, @JvmField val d: String?, @JvmField val e: String?)
