/*
 * Builds routePreviewLambda once, at class initialization. It is a ComposableLambdaImpl with a
 * fixed key and tracking off around ComposablePreviews.routeHeaderPreview, so it runs index 0's
 * branch.
 */
package app.composables;

/**
 * Holder object for cached composable previews.
 */
public abstract class RouteItemComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl routePreviewLambda;

    static {
        routePreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1560236233, false, ComposablePreviews.routeHeaderPreview);
        androidx.compose.runtime.internal.ComposableLambdaImpl busStopPreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2056876897, false, ComposablePreviews.busStopPreview);
        androidx.compose.runtime.internal.ComposableLambdaImpl noStopNamePreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2061322650, false, ComposablePreviews.noStopNamePreview);
    }
}
