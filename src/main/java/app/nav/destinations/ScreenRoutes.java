/*
 * Exposes ScreenRoutesCompanion.INSTANCE as the interface constant Companion, and nothing else.
 */
package app.nav.destinations;

public interface ScreenRoutes {
    ScreenRoutesCompanion Companion = ScreenRoutesCompanion.INSTANCE;
}
