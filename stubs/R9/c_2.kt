// Stand-in for the Mobile Ads AdLoader (play-services-ads is not served): a is the context, b the remote loader
// that MeasurementTask kind 3 hands the request to. No ad is ever loaded: the loader drops every request.
package R9

import android.content.Context
import android.os.RemoteException
import Y9.M0_2

class c_2(@JvmField val a: Context, @JvmField val b: Loader = Loader()) {
    open class Loader {
        @Throws(RemoteException::class)
        open fun G1(request: M0_2.Parcel) {
        }
    }
}
