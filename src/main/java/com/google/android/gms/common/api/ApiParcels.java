// Not a stand-in: an access bridge. Scope and Status take their parcel fields through
// package-private constructors; the app's merged parcel creator (app.parcel3.IndexedParcelCreator)
// builds them through these.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class ApiParcels {
    private ApiParcels() {
    }

    public static Scope scope(int versionCode, String scopeUri) {
        return new Scope(versionCode, scopeUri);
    }

    public static Status status(int statusCode, String statusMessage, PendingIntent pendingIntent,
            ConnectionResult connectionResult) {
        return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
    }
}
