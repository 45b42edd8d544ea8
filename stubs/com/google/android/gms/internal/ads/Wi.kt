// Stand-in for a Mobile Ads signal that an ad loader queues (play-services-ads is not served).
package com.google.android.gms.internal.ads

class Wi(val value: Any?)
