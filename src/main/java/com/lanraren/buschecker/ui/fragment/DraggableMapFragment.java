/*
 * Wraps the Google map view in a MapContainerLayout and detects when camera movement has stopped.
 * saveCameraPosition records the camera. checkSettled then compares the current target with that
 * record: while they differ, it stores the new position and posts SETTLE_MESSAGE to mapHandler
 * after SETTLE_DELAY_MILLIS; once two samples match, it clears the record and calls onMapSettled.
 * getMapAsync routes the ready callback through this fragment so the map is stored first.
 */
package com.lanraren.buschecker.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanraren.android.config.AppConfig;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import java.lang.ref.WeakReference;

/* The fragment containing the draggable maps */
public class DraggableMapFragment extends SupportMapFragment implements OnMapReadyCallback {
    private final static String LOG_TAG = DraggableMapFragment.class.getSimpleName();

    /**
     * Message code posted to mapHandler each time checkSettled finds the target still moving, so
     * at the 100 ms delay the camera is sampled about ten times a second.
     */
    static int SETTLE_MESSAGE = 54321;
    static int SETTLE_DELAY_MILLIS = 100;

    /**
     * Null means no settle check is pending: checkSettled does nothing until saveCameraPosition
     * has stored a position.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Created only in onCreateView, so checkSettled must not find a moving camera before the view
     * exists.
     */
    Handler mapHandler;

    private View mapView;
    private GoogleMap map;
    private MapMoveListener listener;
    /**
     * Held weakly so the fragment does not keep the caller's callback alive; if it has been
     * collected, onMapReady still stores the map but forwards nothing.
     */
    private WeakReference<OnMapReadyCallback> mapReadyListener;

    private MapContainerLayout container;

    /* The callback for when the fragment moves/settles */
    public MapMoveListener getListener() {
        return listener;
    }

    public void setListener(MapMoveListener listener) {
        this.listener = listener;
    }

    /* Inflates the fragment, places the container as the view and
        adds the mapping view to the container */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mapView = super.onCreateView(inflater, container, savedInstanceState);

        this.container = new MapContainerLayout(this, getActivity());
        this.container.addView(mapView);

        mapHandler = new SettleHandler(this);

        return this.container;
    }

    /* Get the mapping view */
    @Override
    public View getView() {
        return mapView;
    }

    /* Call the map on ready */
    @Override
    public void getMapAsync(OnMapReadyCallback onMapReadyListener) {
        // The fragment registers itself as the callback, so this.map is set in onMapReady before
        // the caller's callback runs.
        mapReadyListener = new WeakReference<>(onMapReadyListener);
        super.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        if (mapReadyListener != null) {
            OnMapReadyCallback externalMapReadyListener = mapReadyListener.get();
            if (externalMapReadyListener != null) {
                externalMapReadyListener.onMapReady(map);
            }
        }
    }

    final void saveCameraPosition() {
        if (map != null) {
            lastCameraPosition = map.getCameraPosition();
        }
    }

    final void checkSettled() {
        if ((map != null) && (lastCameraPosition != null)) {
            CameraPosition currentCamera = map.getCameraPosition();
            // Only the target is compared, so a change of zoom, tilt or bearing alone counts as
            // settled on the next check.
            if (!currentCamera.target.equals(lastCameraPosition.target)) {
                saveCameraPosition();
                mapHandler.sendEmptyMessageDelayed(SETTLE_MESSAGE, SETTLE_DELAY_MILLIS);
            } else {
                if (AppConfig.DebugFlags.enabled) Log.d(LOG_TAG, "Map SETTLED");

                // Clearing the record makes onMapSettled fire once per movement; later checks do
                // nothing until the next save.
                lastCameraPosition = null;
                MapMoveListener listener = getListener();
                if (listener != null) {
                    listener.onMapSettled();
                }
            }
        }
    }
}
