package com.lanraren.buschecker.ui.helpers;

import android.app.Activity;

/** The stop screen's full-screen ad between arrivals updates. A plain stand-in: no ad network is served. */
public class InterstitialManager {
    private boolean permitted;

    /** Whether the latest arrivals permit a full-screen ad. */
    public void update(Activity activity, boolean interstitialPermitted) {
        permitted = interstitialPermitted;
    }

    public void cancel() {
        permitted = false;
    }
}
