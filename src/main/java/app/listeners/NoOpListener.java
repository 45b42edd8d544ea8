package app.listeners;

import app.trips.TripStateManager;
import app.trips.TripTracker;

/**
 * Shared stateless instance; trackTrip ignores the trip manager entirely.
 */
public final class NoOpListener implements TripTracker {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void trackTrip(TripStateManager tripManager) {
        // No-op
    }
}
