/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 5 and 5 unchanged to the
 * superclass, with toString giving "TicketDisplay".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class TicketDisplayEvent extends PointsAwardedEvent {
    public static final TicketDisplayEvent INSTANCE = new TicketDisplayEvent(5, 5);

    /**
     * Any instance of this class equals any other, regardless of constructor arguments, matching
     * the single fixed hashCode below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketDisplayEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -805192284;
    }

    @Override
    public final String toString() {
        return "TicketDisplay";
    }

    public TicketDisplayEvent(int i, int i2) {
        super(i, i2);
    }
}
