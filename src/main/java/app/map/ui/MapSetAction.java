/*
 * Represents one map action chosen by kind at construction. Kind 0 moves the camera of whatever
 * map is applied, using value as the update. Any other kind expects the map to be cleared and
 * stops the animation on the map held in value. Disposal dispatches on kind to one of two private
 * helpers, each with an empty body.
 */
package app.map.ui;

import androidx.appcompat.widget.o1_2;

import com.google.android.gms.maps.GoogleMap;

public final class MapSetAction implements MapEventListener {
    public final int kind;
    public final Object value;

    /**
     * Value's type must suit the kind: for 0, the camera-update type moveCamera takes; otherwise a
     * GoogleMap.
     */
    public MapSetAction(int map, Object obj) {
        this.kind = map;
        this.value = obj;
    }

    private final void cancelPending() {
    }

    @Override
    public final void apply(GoogleMap map) {
        switch (this.kind) {
            case 0:
                // A null map is skipped silently.
                if (map != null) {
                    // A value of the wrong type throws ClassCastException here.
                    map.moveCamera((o1_2) this.value);
                }
                return;
            default:
                // The map is only expected to be cleared here; the previous map's animation is stopped.
                if (map != null) {
                    throw new IllegalStateException("New GoogleMap unexpectedly set while an animation was still running");
                }
                ((GoogleMap) this.value).stopAnimation();
                return;
        }
    }

    @Override
    public final void onDisposed() {
        switch (this.kind) {
            case 0:
                cancelPending();
                return;
            default:
                releaseResources();
                return;
        }
    }

    private final void releaseResources() {
    }
}
