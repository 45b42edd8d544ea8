package com.lanraren.buschecker.ui.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a DraggableMapFragment's map view and watches the touches on it: on touch down the listener is told;
 * on touch up the listener is told, the camera position is saved and the settle check starts.
 */
class MapContainerLayout extends FrameLayout {
    private final DraggableMapFragment fragment;

    MapContainerLayout(DraggableMapFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MapMoveListener listener = fragment.getListener();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.mapHandler.removeMessages(DraggableMapFragment.SETTLE_MESSAGE);
                if (listener != null) {
                    listener.onMapTouchDown(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onMapTouchUp(ev);
                }
                fragment.saveCameraPosition();
                fragment.mapHandler.sendEmptyMessageDelayed(DraggableMapFragment.SETTLE_MESSAGE, DraggableMapFragment.SETTLE_DELAY_MILLIS);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
