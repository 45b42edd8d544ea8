// Stand-in for the measurement SDK's event listener wrapper under its minified name (package-private in the served
// library): the app's listener as the measurement service calls it.
package com.google.android.gms.internal.measurement

import com.google.android.gms.measurement.api.AppMeasurementSdk

class b0_2(@JvmField val listener: AppMeasurementSdk.OnEventListener)
