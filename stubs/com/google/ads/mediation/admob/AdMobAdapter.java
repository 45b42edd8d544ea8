// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter class (play-services-ads-api is
// not served). Only its class is used, as the key of the AdMob network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
