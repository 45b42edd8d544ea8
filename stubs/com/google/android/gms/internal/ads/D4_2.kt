// Stand-in for the Mobile Ads parcel helper (minified D4) that app/chips/ChipSelectionTracker.kt calls
// (play-services-ads-api is not served).
package com.google.android.gms.internal.ads

import android.os.Parcel
import android.os.Parcelable

object D4_2 {
    /** Writes [value] after a presence flag: 0 for null, else 1 and the value. */
    @JvmStatic
    fun c(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
