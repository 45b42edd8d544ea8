/*
 * Singleton ConstraintTracker destination. INSTANCE sets the first, third and fourth Function1
 * slots to OnboardingLabelProvider objects built with 18, 19 and 20, leaves the second null and
 * passes 18. Instances are equal by type and share one hash.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class TicketingTypes extends ConstraintTracker {

    public static final TicketingTypes INSTANCE = new TicketingTypes(new OnboardingLabelProvider(18), null, new OnboardingLabelProvider(19), new OnboardingLabelProvider(20), 18);

    public TicketingTypes(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TicketingTypes;
    }

    @Override
    public int hashCode() {
        return -889381346;
    }

    @Override
    public String toString() {
        return "TicketingTypes";
    }
}
