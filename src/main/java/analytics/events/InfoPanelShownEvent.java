/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 1 and 5 unchanged to the
 * superclass, with toString giving "InfoPanelShown".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class InfoPanelShownEvent extends PointsAwardedEvent {
    public static final InfoPanelShownEvent INSTANCE = new InfoPanelShownEvent(1, 5);

    /**
     * Any two instances compare equal regardless of the values they were built with, which keeps
     * the constant hashCode consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InfoPanelShownEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1382620947;
    }

    @Override
    public final String toString() {
        return "InfoPanelShown";
    }

    public InfoPanelShownEvent(int i, int i2) {
        super(i, i2);
    }
}
