package app.map.layers;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;

/**
 * Sets the map padding: half the size at the top and the full size at the bottom.
 */
public final class HalfPaddingApplier implements OnMapReadyCallback {
    public final int mode;
    public final int size;

    public HalfPaddingApplier(int size, int mode) {
        this.mode = mode;
        this.size = size;
    }

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        switch (mode) {
            case 0:
                // Integer division: size 101 gives top padding 50 and bottom padding 101, while
                // left and right stay 0.
                googleMapWrapper.setPadding(0, size / 2, 0, size);
                return;
            default:
                googleMapWrapper.setPadding(0, size / 2, 0, size);
                return;
        }
    }
}
