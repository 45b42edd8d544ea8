/*
 * Supplies, by kind, either a RouteMarkerView built in a themed context or a vehicle marker or
 * label style read from the client config behind markerIconCache.
 */
package app.map.marker;

import app.config2.ClientConfigSource;
import app.ui.transitions.RouteMarkerView;
import kotlin.jvm.functions.Function0;
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager;

public final class MapManagerSupplier implements Function0 {
    public final GoogleMapVehicleManager manager;
    /**
     * 0 builds a new RouteMarkerView on each call, 1 returns the vehicle marker style and any
     * other value returns the vehicle label style.
     */
    public final int kind;

    public MapManagerSupplier(GoogleMapVehicleManager googleMapVehicleManager, int i) {
        this.kind = i;
        this.manager = googleMapVehicleManager;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The view is created in a ContextThemeWrapper over the manager context, so it
                // resolves attributes from that theme.
                androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(this.manager.context, 2132083572);
                RouteMarkerView routeMarkerView = new RouteMarkerView(themedContext);
                return routeMarkerView;
            case 1:
                return ((ClientConfigSource) this.manager.markerIconCache).getClient().getVehicleMarkerStyle();
            default:
                return ((ClientConfigSource) this.manager.markerIconCache).getClient().getVehicleLabelStyle();
        }
    }
}
