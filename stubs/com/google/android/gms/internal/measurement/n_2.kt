// A stand-in for the measurement library's package-private value type (zzaq) of its rule scripts.
package com.google.android.gms.internal.measurement

interface n_2
