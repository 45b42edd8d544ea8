// Stand-in for the Mobile Ads interstitial ad's implementation (play-services-ads is not served): [c] is the remote
// ad it talks to; here none is ever built, since no ad loads.
package com.google.android.gms.internal.ads

abstract class H8_2 : da.a_2() {
    var c: RemoteAd? = null

    interface RemoteAd {
        /** Registers the full-screen content callback. */
        fun Q0(callback: Y9.s_2)
    }
}
