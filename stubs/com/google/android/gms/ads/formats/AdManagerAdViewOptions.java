// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.AdManagerAdViewOptions
// (play-services-ads-api is not served): the manual-impression flag and the app-event listener binder it parcels.
package com.google.android.gms.ads.formats;

import android.os.IBinder;

public final class AdManagerAdViewOptions {
    private final boolean manualImpressionsEnabled;
    private final IBinder appEventListenerBinder;

    public AdManagerAdViewOptions(boolean manualImpressionsEnabled, IBinder appEventListenerBinder) {
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.appEventListenerBinder = appEventListenerBinder;
    }

    public boolean getManualImpressionsEnabled() {
        return manualImpressionsEnabled;
    }

    public IBinder getAppEventListenerBinder() {
        return appEventListenerBinder;
    }
}
