// Stand-in for the Mobile Ads app settings read from preferences (play-services-ads is not served): the settings
// JSON (e) and when it was last updated, in milliseconds (f).
package com.google.android.gms.internal.ads

class Yb_2(@JvmField val e: String?, @JvmField val f: Long)
