package app.map.marker;

/**
 * An abstract source that supplies a DisplayedMarkerHolder through getCluster.
 */
public abstract class ClusterSource {

    public abstract DisplayedMarkerHolder getCluster();
}
