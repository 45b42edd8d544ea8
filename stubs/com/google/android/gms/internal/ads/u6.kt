// Stand-in for the mobile ads library's flag keys (not served here). Loading them needs nothing.
package com.google.android.gms.internal.ads

import android.content.Context

object u6 {
    @JvmField
    val S9: Any = "S9"

    @JvmField
    val I8: Any = "I8"

    @JvmField
    val J8: Any = "J8"

    @JvmField
    val q3: Any = "q3"

    @JvmField
    val J9: Any = "J9"

    @JvmStatic
    fun a(context: Context) {}
}
