// Stand-in for the Mobile Ads ping parameters of an ad request (play-services-ads is not served).
package com.google.android.gms.internal.ads

class Ej {
    val params: MutableMap<String, String> = LinkedHashMap()
}
