// Stand-in for the Mobile Ads wrapper of a queued signal (play-services-ads is not served): G() wraps a signal
// as an already finished future.
package com.google.android.gms.internal.ads

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object Eq {
    @JvmStatic
    fun G(signal: Wi): ListenableFuture<Wi> = Futures.immediateFuture(signal)
}
