// A stand-in for the measurement library's package-private script value that wraps the event holder.
package com.google.android.gms.internal.measurement

import analytics.EventHolder

class D2_2(val holder: EventHolder) : n_2
