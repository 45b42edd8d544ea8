// A stand-in for the measurement library's package-private scope-binding interface (zzbm), which
// code outside its package can't implement.
package com.google.android.gms.internal.measurement

import app.common.Scope

interface B_2 {
    fun c(lang: n_2): Scope
}
