package app.nav.destinations;

/**
 * Companion of {@link ScreenRoutes}; holds nothing.
 */
public final class ScreenRoutesCompanion {
    public static final ScreenRoutesCompanion INSTANCE = new ScreenRoutesCompanion();

    private ScreenRoutesCompanion() {
    }
}
