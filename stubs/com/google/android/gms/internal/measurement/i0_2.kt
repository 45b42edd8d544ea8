// Stand-in for the measurement SDK's queued step under its minified name (package-private in the served library):
// kind 2 registers the wrapped listener with the SDK's service once one is bound.
package com.google.android.gms.internal.measurement

class i0_2(private val sdk: d0_2, private val wrapper: b0_2, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) sdk.i?.registerOnMeasurementEventListener(wrapper)
    }
}
