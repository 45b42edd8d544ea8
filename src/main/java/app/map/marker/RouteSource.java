package app.map.marker;

/**
 * An abstract source that supplies a DisplayedMarker2 through getRoute.
 */
public abstract class RouteSource {
    public abstract DisplayedMarker2 getRoute();
}
