package com.lanraren.advertising.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Loads the AdMob container's prepared request into its AdView when the delay is over. */
class AdRequestHandler extends Handler {
    private final WeakReference<FATAdMobAdContainer> container;

    AdRequestHandler(FATAdMobAdContainer container) {
        super(Looper.getMainLooper());
        this.container = new WeakReference<>(container);
    }

    @Override
    public void handleMessage(Message msg) {
        FATAdMobAdContainer c = container.get();
        if (c != null && !c.destroyed && c.adView != null && c.adRequest != null) {
            c.adView.loadAd(c.adRequest);
        }
    }
}
