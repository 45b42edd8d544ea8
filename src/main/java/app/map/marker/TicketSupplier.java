/*
 * Supplies, by kind, one of five values read from the client config behind the transit manager's
 * transitRepository. That repository is cast to ClientConfigSource on each call.
 */
package app.map.marker;

import app.config2.ClientConfigSource;
import app.util2.StringFormats;
import kotlin.jvm.functions.Function0;
import travel.ticketless.app.ui.googleMap.manager.GoogleMapTransitManager;

public final class TicketSupplier implements Function0 {
    public final GoogleMapTransitManager manager;
    /**
     * 0 to 2 return the first, second and third StringFormats values. 3 returns the transit stop
     * style, and any other value returns the transit line style.
     */
    public final int kind;

    public TicketSupplier(GoogleMapTransitManager transitMarkerManager, int i) {
        this.kind = i;
        this.manager = transitMarkerManager;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StringFormats.getFirstValue(((ClientConfigSource) this.manager.transitRepository).getClient());
            case 1:
                return StringFormats.getSecondValue(((ClientConfigSource) this.manager.transitRepository).getClient());
            case 2:
                return StringFormats.getThirdValue(((ClientConfigSource) this.manager.transitRepository).getClient());
            case 3:
                return ((ClientConfigSource) this.manager.transitRepository).getClient().getTransitStopStyle();
            default:
                return ((ClientConfigSource) this.manager.transitRepository).getClient().getTransitLineStyle();
        }
    }
}
