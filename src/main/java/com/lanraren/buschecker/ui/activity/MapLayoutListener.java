package com.lanraren.buschecker.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the map view has its size, the planner screen keeps it (to fit bounds into) and shows the request on the
 * map, moving the camera to its places. Runs once.
 */
class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DirectionsRequestActivity activity;
    private final View mapView;

    MapLayoutListener(DirectionsRequestActivity activity, View mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    @Override
    public void onGlobalLayout() {
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.mapActiveWidth = mapView.getWidth();
            activity.mapActiveHeight = mapView.getHeight();
            activity.refreshAndApply(true);
        }
    }
}
