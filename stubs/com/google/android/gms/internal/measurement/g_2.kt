// A stand-in for the measurement library's package-private boolean/number result value of its rule
// scripts.
package com.google.android.gms.internal.measurement

class g_2(val t: Any?) : n_2
