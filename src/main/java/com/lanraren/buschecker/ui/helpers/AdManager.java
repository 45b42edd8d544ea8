package com.lanraren.buschecker.ui.helpers;

import android.app.Activity;

import com.lanraren.advertising.data.FATInternalAdDefinition;

/**
 * The banner ad of the stop screen. A plain stand-in: no ad network is served, so no ad is shown; it only keeps
 * whether ads were turned off by a purchase.
 */
public class AdManager {
    private Activity activity;
    private boolean disabled;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void hideAd() {
    }

    public void showInternalAd(Activity activity, FATInternalAdDefinition ad) {
    }

    /** A purchase turned ads off: none is shown again. */
    public void disableAds(Activity activity) {
        disabled = true;
        hideAd();
    }
}
