// A stand-in for the ads library's package-private load-error receiver that app.dispatch6.MultiFunction
// hands each load error to (play-services-ads keeps it out of reach).
package com.google.android.gms.internal.ads

interface ic_2 {
    fun c(error: zzaqz)
}
