package com.lanraren.buschecker.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a map's camera and tells its listeners each time it comes to rest at a new position, with the
 * bounds then visible. reset makes the next rest be reported even at the same position.
 */
public class CameraMonitor implements GoogleMap.OnCameraIdleListener {
    private final List<CameraMonitorListener> listeners = new ArrayList<>();
    private GoogleMap map;
    private CameraPosition lastPosition;

    public void attach(GoogleMap map) {
        this.map = map;
        map.setOnCameraIdleListener(this);
    }

    /** Leaves the map and forgets the listeners. */
    public void release() {
        if (map != null) {
            map.setOnCameraIdleListener(null);
            map = null;
        }
        listeners.clear();
    }

    public void reset() {
        lastPosition = null;
    }

    public void addListener(CameraMonitorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CameraMonitorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCameraIdle() {
        if (map == null) {
            return;
        }
        final CameraPosition position = map.getCameraPosition();
        if (position.equals(lastPosition)) {
            return;
        }
        lastPosition = position;
        final LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        for (CameraMonitorListener listener : new ArrayList<>(listeners)) {
            listener.onCameraIdle(this, position, bounds);
        }
    }
}
