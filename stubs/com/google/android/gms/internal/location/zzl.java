// Stand-in for Google Play services' location status result (play-services-location needs Play services, which this
// device lacks): the result of a location call, as the app's parcel creator (parcel.ModelParcelCreator) reads it back.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzl implements Result {
    private final Status status;

    public zzl(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
