package com.lanraren.buschecker.ui.activity;

import com.google.android.gms.maps.GoogleMap;

/** When the camera has flown back to a cleared place, the map's centre is taken as the point being picked. */
class CameraMoveCallback implements GoogleMap.CancelableCallback {
    private final DirectionsRequestActivity activity;

    CameraMoveCallback(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.onMapSettled();
    }

    @Override
    public void onCancel() {
    }
}
