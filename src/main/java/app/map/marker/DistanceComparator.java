/*
 * Orders markers by distance from a fixed origin, nearest first. The kind chosen at construction
 * decides which marker type both arguments are cast to. Each branch converts both marker locations
 * to LatLng, measures meters to the origin with LocationUtils.distanceMeters and compares the two
 * distances.
 */
package app.map.marker;

import app.alerts.ui.LocationUtils;
import app.ui.wiring.StopMapper;
import kotlin.comparisons.ComparisonsKt;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    /**
     * 0 compares DisplayedMarkerHolder, 1 DisplayedMarker2 and any other value DisplayedMarker.
     * Passing a different marker type throws ClassCastException.
     */
    public final int kind;
    public final LatLng origin;

    public DistanceComparator(LatLng latLng, int i) {
        this.kind = i;
        this.origin = latLng;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                LatLng latLng = StopMapper.toLatLng(((DisplayedMarkerHolder) obj).getMapMarker().getLocation());
                LatLng latLng2 = this.origin;
                // For example, markers 120 m and 40 m from the origin compare as positive, so the
                // 40 m marker sorts first. Distances are recomputed on every comparison.
                return ComparisonsKt.compareValues(LocationUtils.distanceMeters(latLng, latLng2), LocationUtils.distanceMeters(StopMapper.toLatLng(((DisplayedMarkerHolder) obj2).getMapMarker().getLocation()), latLng2));
            }
            case 1: {
                LatLng latLng3 = StopMapper.toLatLng(((DisplayedMarker2) obj).getMapMarker().getLocation());
                LatLng latLng4 = this.origin;
                return ComparisonsKt.compareValues(LocationUtils.distanceMeters(latLng3, latLng4), LocationUtils.distanceMeters(StopMapper.toLatLng(((DisplayedMarker2) obj2).getMapMarker().getLocation()), latLng4));
            }
            default: {
                // Like the other two cases, this reads the map marker's location.
                LatLng latLng5 = StopMapper.toLatLng(((DisplayedMarker) obj).getMapMarker().getLocation());
                LatLng latLng6 = this.origin;
                return ComparisonsKt.compareValues(LocationUtils.distanceMeters(latLng5, latLng6), LocationUtils.distanceMeters(StopMapper.toLatLng(((DisplayedMarker) obj2).getMapMarker().getLocation()), latLng6));
            }
        }
    }
}
