// Stand-in for the Mobile Ads timing recorder (play-services-ads is not served): l() notes a timing under its key in
// the ad's ping parameters (MeasurementTask kind 8).
package Wa

import com.google.android.gms.internal.ads.Ej

object T5 {
    @JvmStatic
    fun l(ping: Ej, key: String, millis: Long) {
        synchronized(ping.params) { ping.params[key] = millis.toString() }
    }
}
