// Stand-in for the Mobile Ads signal service's client (minified uq) that app/chips/ChipSelectionTracker.kt builds
// (play-services-ads-api, which holds the Mobile Ads classes, is not served): it never connects.
package com.google.android.gms.internal.ads

import android.content.Context
import android.os.DeadObjectException
import android.os.Looper
import connection.ConnectionCallbacks
import connection.ConnectionFailedListener

class uq(
    val minApkVersion: Int,
    val context: Context,
    val looper: Looper,
    val callbacks: ConnectionCallbacks,
    val failedListener: ConnectionFailedListener,
) {
    /** The connected service: there is none here. */
    fun t(): Any = throw DeadObjectException()

    /** Whether it is connected. */
    fun g(): Boolean = false

    /** Whether it is connecting. */
    fun c(): Boolean = false

    /** Disconnects. */
    fun f() {}
}
