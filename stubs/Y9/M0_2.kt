// Stand-in for the Mobile Ads builder of the request parcel sent to the ad loader (play-services-ads is not
// served): a() pairs the app's package name with the request.
package Y9

import android.content.Context

object M0_2 {
    class Parcel(val packageName: String, val request: v0_2)

    @JvmStatic
    fun a(context: Context, request: v0_2): Parcel = Parcel(context.packageName, request)
}
