package com.lanraren.buschecker.ui.fragment;

import android.view.MotionEvent;

/** Told when the user touches a DraggableMapFragment's map, lets go, and when the map has stopped moving. */
public interface MapMoveListener {
    void onMapTouchDown(MotionEvent event);

    void onMapTouchUp(MotionEvent event);

    void onMapSettled();
}
