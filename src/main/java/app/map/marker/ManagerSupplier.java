/*
 * Supplies one of three StringFormats values derived from the client config held by the location
 * manager's repository. The repository is cast to ClientConfigSource on every call, so it must
 * implement that type.
 */
package app.map.marker;

import app.config2.ClientConfigSource;
import app.util2.StringFormats;
import kotlin.jvm.functions.Function0;
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager;

public final class ManagerSupplier implements Function0 {
    /**
     * 0 returns the first value, 1 the second and any other value the third, each read fresh from
     * getClient.
     */
    public final int kind;
    public final GoogleMapCustomLocationManager manager;

    public ManagerSupplier(GoogleMapCustomLocationManager googleMapCustomLocationManager, int i) {
        this.kind = i;
        this.manager = googleMapCustomLocationManager;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StringFormats.getFirstValue(((ClientConfigSource) this.manager.repository).getClient());
            case 1:
                return StringFormats.getSecondValue(((ClientConfigSource) this.manager.repository).getClient());
            default:
                return StringFormats.getThirdValue(((ClientConfigSource) this.manager.repository).getClient());
        }
    }
}
