/*
 * Adapts a two-argument callback into a one-argument Boolean handler by fixing the first argument
 * to a layer singleton chosen by kind. Each invoke unboxes the Boolean, passes it on together with
 * that layer and returns Unit.
 */
package app.map.layers2;

import kotlin.Unit;
import app.map.layers.TrafficLayer;
import app.map.layers.TransitLayer;
import app.map.layers.VehicleRoutes;
import app.map.layers.VehiclesLayer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleCallback implements Function1 {
    public final Function2 callback;
    /**
     * 0 selects VehiclesLayer, 1 VehicleRoutes and 2 TrafficLayer; any other value selects
     * TransitLayer.
     */
    public final int kind;

    public ToggleCallback(int i, Function2 function2) {
        this.kind = i;
        this.callback = function2;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VehiclesLayer vehiclesLayer = VehiclesLayer.INSTANCE;
                // The argument must be a non-null Boolean. Any other type throws
                // ClassCastException, and null throws NullPointerException when it is unboxed.
                this.callback.invoke(vehiclesLayer, Boolean.valueOf(((Boolean) obj).booleanValue()));
                return Unit.INSTANCE;
            case 1:
                VehicleRoutes vehicleRoutes = VehicleRoutes.INSTANCE;
                this.callback.invoke(vehicleRoutes, Boolean.valueOf(((Boolean) obj).booleanValue()));
                return Unit.INSTANCE;
            case 2:
                TrafficLayer trafficLayer = TrafficLayer.INSTANCE;
                this.callback.invoke(trafficLayer, Boolean.valueOf(((Boolean) obj).booleanValue()));
                return Unit.INSTANCE;
            default:
                TransitLayer transitLayer = TransitLayer.INSTANCE;
                this.callback.invoke(transitLayer, Boolean.valueOf(((Boolean) obj).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
