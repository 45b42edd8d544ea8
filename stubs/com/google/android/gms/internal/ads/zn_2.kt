package com.google.android.gms.internal.ads

import androidx.concurrent.futures.CallbackToFutureAdapter

/*
 * Stand-in for camera2's WaitForRepeatingRequestStart as the merged code in app/callbacks4/CallbackAdapter names it
 * (the served class is package-private): the completer told when the repeating request starts.
 */
class zn_2 {
    @JvmField
    var o0: CallbackToFutureAdapter.Completer<Any?>? = null
}
