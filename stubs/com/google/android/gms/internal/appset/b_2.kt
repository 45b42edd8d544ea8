// A stand-in for the app set library's local id client (com.google.android.gms.internal.appset.zzl),
// whose constructor and shared instance are package-private in the served library.
package com.google.android.gms.internal.appset

import android.content.Context
import android.content.SharedPreferences

class b_2(val context: Context) {
    companion object {
        /** The shared instance, made at most once from the application context. */
        @JvmField
        var Z: b_2? = null

        /** The preferences the app set id and its last-used time are stored in. */
        @JvmStatic
        fun b(context: Context): SharedPreferences = context.getSharedPreferences("app_set_id_storage", 0)
    }
}
