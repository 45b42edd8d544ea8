package com.lanraren.advertising.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/** Waits for the first layout of the window, then has the AdMob container request its ad, once. */
class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FATAdMobAdContainer container;
    private final View rootView;

    RootLayoutListener(FATAdMobAdContainer container, View rootView) {
        this.container = container;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!container.destroyed) {
            container.requestAd();
        }
    }
}
