// Stand-in for a Mobile Ads internal callback that is handed each listener in turn (the served play-services-ads
// keeps its internals minified under other names).
package com.google.android.gms.internal.ads

interface Yg_2 {
    fun k_3(t: Any)
}
