package app.map.layers;

/**
 * Holds the companion object.
 */
public abstract class PanelCompanionHolder {
    /**
     * Created once when the class initialises and shared by every caller.
     */
    public static final JourneyCompanion Companion = new JourneyCompanion();
}
