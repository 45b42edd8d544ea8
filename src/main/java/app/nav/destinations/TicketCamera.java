/*
 * Singleton ConstraintTracker destination whose INSTANCE sets only the first Function1, an
 * OnboardingLabelProvider built with 12. It leaves the other three null and passes 30. Equality is
 * by type alone, with a matching constant hash.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class TicketCamera extends ConstraintTracker {

    public static final TicketCamera INSTANCE = new TicketCamera(new OnboardingLabelProvider(12), null, null, null, 30);

    public TicketCamera(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TicketCamera;
    }

    @Override
    public int hashCode() {
        return -77181588;
    }

    @Override
    public String toString() {
        return "TicketCamera";
    }
}
