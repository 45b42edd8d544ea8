// Stand-in for the mobile ads library's flag keys (not served here). Loading them needs nothing.
package com.google.android.gms.internal.ads

import android.content.Context

object u6 {
    @JvmField
    val S9: Any = "S9"

    @JvmStatic
    fun a(context: Context) {}
}
