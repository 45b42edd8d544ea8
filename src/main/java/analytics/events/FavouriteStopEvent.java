/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 8 and 5 unchanged to the
 * superclass, with toString giving "FavouriteStop".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class FavouriteStopEvent extends PointsAwardedEvent {
    public static final FavouriteStopEvent INSTANCE = new FavouriteStopEvent(8, 5);

    /**
     * Every instance equals every other, whatever its constructor arguments, so the fixed hashCode
     * stays consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavouriteStopEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1859691047;
    }

    @Override
    public final String toString() {
        return "FavouriteStop";
    }

    public FavouriteStopEvent(int i, int i2) {
        super(i, i2);
    }
}
