// A stand-in for the app set library's local id client (com.google.android.gms.internal.appset.zzl),
// whose constructor and shared instance are package-private in the served library.
package com.google.android.gms.internal.appset

import android.content.Context

class b_2(val context: Context) {
    companion object {
        /** The shared instance, made at most once from the application context. */
        @JvmField
        var Z: b_2? = null
    }
}
