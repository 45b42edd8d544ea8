// Stand-in for the Mobile Ads library's future callback under its minified name (play-services-ads-api is not
// served): p takes the result, q the failure.
package com.google.android.gms.internal.ads

interface Ts {
    fun p(value: Any?)
    fun q(error: Throwable)
}
