// Stand-in for the Mobile Ads signal request (minified sq) that app/chips/ChipSelectionTracker.kt sends
// (play-services-ads-api is not served): its payload's bytes.
package com.google.android.gms.internal.ads

class sq(private val payload: ByteArray) {
    fun d(): ByteArray = payload
}
