package app.listeners;

import repository.AlertRepository;

import app.trips.TripStateManager;

/**
 * Shared stateless instance; onEvent ignores the trip manager entirely.
 */
public final class NoOpListener implements AlertRepository {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onEvent(TripStateManager tripManager) {
        // No-op
    }
}
