package app.composables;

/**
 * Holder object for cached composable previews.
 */
public abstract class RouteItemComposables {
    /**
     * Created once during class initialisation around the route header preview, so every use
     * shares one instance.
     */
    public static final androidx.compose.runtime.internal.a_2 routePreviewLambda;

    static {
        routePreviewLambda = new androidx.compose.runtime.internal.a_2(-1560236233, ComposablePreviews.routeHeaderPreview, false);
        androidx.compose.runtime.internal.a_2 busStopPreviewLambda = new androidx.compose.runtime.internal.a_2(-2056876897, ComposablePreviews.busStopPreview, false);
        androidx.compose.runtime.internal.a_2 noStopNamePreviewLambda = new androidx.compose.runtime.internal.a_2(-2061322650, ComposablePreviews.noStopNamePreview, false);
    }
}
