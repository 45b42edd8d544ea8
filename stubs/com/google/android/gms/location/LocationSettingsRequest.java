// Stand-in for Google Play services' location settings request (play-services-location needs Play services, which this
// device lacks): the location requests whose settings SettingsClient.checkLocationSettings checks; it parcels as the
// location service is handed it.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The location requests a settings check looks at, plus the alwaysShow flag. In this stub, each
 * request parcels as only its priority and two intervals. The library instead writes whole
 * LocationRequest objects.
 */
public final class LocationSettingsRequest implements Parcelable {
    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    List<LocationRequest> getRequests() {
        return requests;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(requests.size());
        for (LocationRequest request : requests) {
            parcel.writeInt(request.getPriority());
            parcel.writeLong(request.getIntervalMillis());
            parcel.writeLong(request.getMinUpdateIntervalMillis());
        }
        parcel.writeInt(alwaysShow ? 1 : 0);
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            this.requests.addAll(requests);
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests), alwaysShow);
        }
    }
}
