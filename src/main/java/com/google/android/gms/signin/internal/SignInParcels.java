// Not a stand-in: an access bridge. zaa and zai have package-private constructors; the app's
// merged parcel creator (app.maps.events.SwitchingParcelCreator) builds them through these.
package com.google.android.gms.signin.internal;

import android.content.Intent;

import com.google.android.gms.common.internal.zat;

public final class SignInParcels {
    private SignInParcels() {
    }

    public static zaa zaa(int versionCode, int connectionResultCode, Intent resolution) {
        return new zaa(versionCode, connectionResultCode, resolution);
    }

    public static zai zai(int versionCode, zat request) {
        return new zai(versionCode, request);
    }
}
