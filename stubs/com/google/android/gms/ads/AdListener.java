// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener (play-services-ads-api is not
// served), in the older form with an error code.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
