// Stand-in for the measurement SDK's core under its minified name (the served play-services-measurement-sdk-api
// keeps these members private): a its log tag, e the registered event listeners with their wrappers, i the bound
// measurement service (none is bound here), f runs a step on the SDK's own thread.
package com.google.android.gms.internal.measurement

import android.util.Pair
import java.util.concurrent.Executors

class d0_2(@JvmField val a: String) {
    @JvmField
    val e = ArrayList<Pair<*, *>>()

    @JvmField
    val i: MeasurementService? = null

    private val executor = Executors.newSingleThreadExecutor()

    fun f(step: Runnable) {
        executor.execute(step)
    }

    interface MeasurementService {
        fun registerOnMeasurementEventListener(listener: b0_2)
    }
}
