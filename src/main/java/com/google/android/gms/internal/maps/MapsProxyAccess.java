package com.google.android.gms.internal.maps;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reaches the maps binder proxy's request parcel and transaction, which the library keeps
 * protected, for the app's copy of the projection's getVisibleRegion (app.billing.SwitchDelegate).
 */
public final class MapsProxyAccess {
    private MapsProxyAccess() {
    }

    public static Parcel obtainData(zza proxy) {
        return proxy.zza();
    }

    public static Parcel transact(zza proxy, int code, Parcel data) throws RemoteException {
        return proxy.zzJ(code, data);
    }
}
