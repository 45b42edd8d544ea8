// Stand-in for the Mobile Ads signal request parcel that app/chips/ChipSelectionTracker.kt builds as zzfqy(version,
// payload): the served library's zzfqy is another class, whose constructor is private.
package com.google.android.gms.internal.ads

import android.os.Parcel
import android.os.Parcelable

fun zzfqy(version: Int, payload: ByteArray): Parcelable = SignalRequestParcel(version, payload)

class SignalRequestParcel(val version: Int, val payload: ByteArray) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeByteArray(payload)
    }
}
