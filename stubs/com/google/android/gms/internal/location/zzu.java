// Stand-in for Google Play services' location service proxy (play-services-location needs Play services, which this
// device lacks): the service a location client (zzdz) is bound to.
package com.google.android.gms.internal.location;

import android.os.IBinder;

public final class zzu extends zza {
    static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    zzu(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
