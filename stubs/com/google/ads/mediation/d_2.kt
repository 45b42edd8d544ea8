// Stand-in for the Mobile Ads full-screen content callback the loaded interstitial is given (play-services-ads is
// not served); it keeps the loader it reports to. No ad is ever shown here, so nothing calls it.
package com.google.ads.mediation

class d_2(val loader: Any?)
