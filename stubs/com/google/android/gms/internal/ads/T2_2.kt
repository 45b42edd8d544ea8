// A stand-in for the ads library's package-private load-error listener interface, which code outside
// its package can't implement.
package com.google.android.gms.internal.ads

interface T2_2 {
    fun d(error: zzaqz)
}
