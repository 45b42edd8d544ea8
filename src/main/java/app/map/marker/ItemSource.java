package app.map.marker;

/**
 * An abstract source that supplies a DisplayedMarker through getSource.
 */
public abstract class ItemSource {
    public abstract DisplayedMarker getSource();
}
