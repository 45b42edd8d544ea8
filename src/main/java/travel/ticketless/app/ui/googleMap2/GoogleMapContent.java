/*
 * Draws a route on a map inside composition. It first launches one effect built from the camera
 * position state, the context and the route. It then draws the route's polylines and its stop
 * markers. Each call tolerates a null route: lists fall back to empty, and the color and selected
 * stop id become null.
 */
package travel.ticketless.app.ui.googleMap2;

import androidx.compose.runtime.Composer;
import currentPickerDate.SideEffects;

import android.content.Context;

import androidx.compose.runtime.d_2;

import java.util.List;

import kotlin.collections.EmptyList;

import travel.ticketless.app.ui.googleMap.GoogleMapContract$RouteManager$Route;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class GoogleMapContent implements Function2 {
    public final com.google.maps.android.compose.a_2 cameraPositionState;
    public final Context context;
    public final GoogleMapContract$RouteManager$Route route;

    public GoogleMapContent(com.google.maps.android.compose.a_2 cameraPositionState, Context context, GoogleMapContract$RouteManager$Route googleMapContract$RouteManager$Route) {
        this.cameraPositionState = cameraPositionState;
        this.context = context;
        this.route = googleMapContract$RouteManager$Route;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when flags & 3 equals 2 and the composer's D() check holds. For
        // example, flags 2 may skip, but flags 6 | 1 = 7 runs the body.
        if ((((Number) obj2).intValue() & 3) == 2) {
            d_2 composerImpl = (d_2) composer;
            if (composerImpl.D()) {
                composerImpl.Q();
                return Unit.INSTANCE;
            }
        }
        final com.google.maps.android.compose.a_2 cameraPositionState = this.cameraPositionState;
        final Context context = this.context;
        final GoogleMapContract$RouteManager$Route route = this.route;
        d_2 composerImpl2 = (d_2) composer;
        composerImpl2.W(1190118495);
        // The effect lambda is rebuilt when any of the three captured values changes, so it always
        // holds the current camera state, context and route.
        boolean i8 = composerImpl2.i(cameraPositionState) | composerImpl2.i(context) | composerImpl2.i(route);
        Object value = composerImpl2.M();
        if (i8 || value == Composer.Companion.getEmpty()) {
            value = new GoogleMapKt$GoogleMap$1$1$1(cameraPositionState, context, route, null);
            composerImpl2.g0(value);
        }
        Function2 cameraEffect = (Function2) value;
        composerImpl2.q(false);
        // The key is the constant Unit.INSTANCE, so the key itself never changes across
        // recompositions.
        SideEffects.launchedEffect(cameraEffect, composerImpl2, Unit.INSTANCE);
        // With a null route, or a route whose polylines are null, RoutePolylines gets an empty
        // list and a null color, so nothing is drawn.
        List list2 = route != null ? route.routePolylines : null;
        if (list2 == null) {
            list2 = EmptyList.INSTANCE;
        }
        GoogleMapRoutes.RoutePolylines(list2, route != null ? route.routeColor : null, composerImpl2, 0);
        // Stops fall back to an empty list in the same way. With no route, the selected stop id
        // and the color are both null.
        List list3 = route != null ? route.stops : null;
        if (list3 == null) {
            list3 = EmptyList.INSTANCE;
        }
        GoogleMapRoutes.RouteMarkers(list3, route != null ? route.selectedStopId : null, route != null ? route.routeColor : null, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}
