package com.lanraren.buschecker.map;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** Told when the map's camera comes to rest. */
public interface CameraMonitorListener {
    void onCameraIdle(CameraMonitor monitor, CameraPosition position, LatLngBounds actualVisibleBounds);
}
