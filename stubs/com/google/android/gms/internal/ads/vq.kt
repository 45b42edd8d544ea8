// Stand-in for the Mobile Ads signal service's binder interface (minified vq) that app/chips/ChipSelectionTracker.kt
// calls (play-services-ads-api is not served).
package com.google.android.gms.internal.ads

import android.os.Parcel

interface vq {
    /** A parcel with the interface token written. */
    fun t3(): Parcel

    /** Sends [parcel] as call [code]. */
    fun f4(parcel: Parcel, code: Int)
}
