// A stand-in for the ads library's ad overlay (minified b); q() is the step a posted task runs on it.
package com.google.android.gms.ads.internal.overlay

interface b_2 {
    fun q()
}
