// Stand-in for Google Play services' location service client (play-services-location needs Play services, which this
// device lacks): a GmsClient bound to Play services' location service, whose proxy (zzu) the app's own
// location-settings check calls.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zzdz extends GmsClient<zzu> {
    public zzdz(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        super(context, looper, 23, settings, callbacks, listener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return zzu.DESCRIPTOR;
    }

    @Override
    protected zzu createServiceInterface(IBinder binder) {
        return new zzu(binder);
    }
}
