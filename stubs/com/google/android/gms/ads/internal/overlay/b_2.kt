// A stand-in for the ads library's ad overlay (minified b); q() is the step a posted task runs on it, X the activity
// it shows in.
package com.google.android.gms.ads.internal.overlay

import android.app.Activity

interface b_2 {
    val X: Activity

    fun q()
}
