/*
 * Defines a PointsAwardedEvent subclass whose shared INSTANCE passes 2 and 5 unchanged to the
 * superclass, with toString giving "JourneyPlan".
 */
package analytics.events;

import ui.layout.PointsAwardedEvent;

public final class JourneyPlanEvent extends PointsAwardedEvent {
    public static final JourneyPlanEvent INSTANCE = new JourneyPlanEvent(2, 5);

    /**
     * Equality depends only on the class, not on constructor arguments, so one fixed hashCode
     * serves every instance.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyPlanEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1149790185;
    }

    @Override
    public final String toString() {
        return "JourneyPlan";
    }

    public JourneyPlanEvent(int i, int i2) {
        super(i, i2);
    }
}
