package com.lanraren.buschecker.providers;

import android.app.Activity;

import com.lanraren.android.common.util.PermissionUtils;

/** Tells whether the app may use the location, on Android versions that grant it at run time. */
public class LocationPermissionChecker {
    /** Receives the answer of check. */
    public interface LaunchQueryCallback {
        void onPermissionDetermined(boolean hasPermission);
    }

    private final Activity activity;

    public LocationPermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** Answers whether the location permission is held now. */
    public void check(LaunchQueryCallback callback) {
        callback.onPermissionDetermined(PermissionUtils.hasLocationPermission(activity));
    }
}
