/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 10 and 5 unchanged to the
 * superclass, with toString giving "TicketPurchase".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class TicketPurchaseEvent extends PointsAwardedEvent {
    public static final TicketPurchaseEvent INSTANCE = new TicketPurchaseEvent(10, 5);

    /**
     * Every instance equals every other whatever it was built with, so the constant hashCode
     * agrees with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketPurchaseEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2027881377;
    }

    @Override
    public final String toString() {
        return "TicketPurchase";
    }

    public TicketPurchaseEvent(int i, int i2) {
        super(i, i2);
    }
}
