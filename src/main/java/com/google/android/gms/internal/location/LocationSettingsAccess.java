package com.google.android.gms.internal.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reaches the location service proxy's package-private parcel calls and settings-result callback
 * from the app's own location-settings check (MultiFunction's RemoteCall), which writes the
 * service call itself.
 */
public final class LocationSettingsAccess {
    private LocationSettingsAccess() {
    }

    public static Parcel obtain(zza service) {
        return service.zza();
    }

    public static void transact(zza service, Parcel parcel, int code) throws RemoteException {
        service.zzc(code, parcel);
    }

    public static IBinder settingsCallback(TaskCompletionSource<?> taskSource) {
        return new zzde((TaskCompletionSource) taskSource);
    }
}
