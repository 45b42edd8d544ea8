/*
 * Groups seven snapshot-backed mutable state slots, one each for the map and for its camera,
 * marker, polygon, circle, polyline and tile objects. All are created up front with EmptySentinel
 * as the second argument, so readers observe the slots even before any value arrives.
 */
package app.map.ui;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import currentPickerDate.EmptySentinel;

public final class MapComposeState {
    public final ParcelableSnapshotMutableState cameraHolder;
    public final ParcelableSnapshotMutableState circleHolder;
    public final ParcelableSnapshotMutableState mapHolder;
    public final ParcelableSnapshotMutableState markerHolder;
    public final ParcelableSnapshotMutableState polygonHolder;
    public final ParcelableSnapshotMutableState polylineHolder;
    public final ParcelableSnapshotMutableState tileHolder;

    public MapComposeState() {
        // The map slot starts with the EmptyMapHandle singleton rather than null, unlike the
        // others.
        this.mapHolder = androidx.compose.runtime.e_2.i(EmptyMapHandle.INSTANCE, EmptySentinel.INSTANCE);
        // The other six slots start as null until a value is stored.
        this.cameraHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
        this.markerHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
        this.polygonHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
        this.circleHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
        this.polylineHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
        this.tileHolder = androidx.compose.runtime.e_2.i((Object) null, EmptySentinel.INSTANCE);
    }
}
