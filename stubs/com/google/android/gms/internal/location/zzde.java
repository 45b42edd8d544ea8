// Stand-in for Google Play services' location-settings result callback (play-services-location needs Play services,
// which this device lacks): the binder the location service answers a settings check on; it completes the check's task.
package com.google.android.gms.internal.location;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzde extends Binder {
    private final TaskCompletionSource<LocationSettingsResponse> source;

    zzde(TaskCompletionSource<LocationSettingsResponse> source) {
        this.source = source;
    }

    /** The answer carries the check's status: success completes the task, anything else fails it with the status. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Status status = data.readInt() == 0 ? Status.RESULT_INTERNAL_ERROR : Status.CREATOR.createFromParcel(data);
        if (status.isSuccess()) {
            source.trySetResult(new LocationSettingsResponse());
        } else {
            source.trySetException(new ApiException(status));
        }
        return true;
    }
}
