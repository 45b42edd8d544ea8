/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 8 and 5 unchanged to the
 * superclass, with toString giving "Reservation".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class ReservationEvent extends PointsAwardedEvent {
    public static final ReservationEvent INSTANCE = new ReservationEvent(8, 5);

    /**
     * All instances are equal to one another whatever their arguments, so returning one constant
     * hashCode keeps equals consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReservationEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1478495450;
    }

    @Override
    public final String toString() {
        return "Reservation";
    }

    public ReservationEvent(int i, int i2) {
        super(i, i2);
    }
}
