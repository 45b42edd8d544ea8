// Stand-in for a Mobile Ads internal listener that app/environment/EnvironmentSetting hands its value to (the served
// play-services-ads keeps its internals minified under other names); only the three calls made on it.
package com.google.android.gms.internal.ads

interface KA {
    fun m0(value: Int)

    fun E(value: Int)

    fun n(value: Int)
}
