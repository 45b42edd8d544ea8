package com.lanraren.advertising.ui;

import com.google.android.gms.ads.AdListener;

/** Shows the AdMob container's AdView when an ad has loaded and hides it when none could be loaded. */
class AdMobAdListener extends AdListener {
    private final FATAdMobAdContainer container;

    AdMobAdListener(FATAdMobAdContainer container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        if (!container.destroyed && container.adView != null) {
            container.showAdView();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!container.destroyed && container.adView != null) {
            container.hideAdView();
        }
    }
}
