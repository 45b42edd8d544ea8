/*
 * Singleton ConstraintTracker destination whose INSTANCE supplies only the first Function1, an
 * OnboardingLabelProvider built with 17. The remaining slots are null and the int is 30. Every
 * TicketLocation equals every other and shares one fixed hash value.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class TicketLocation extends ConstraintTracker {

    public static final TicketLocation INSTANCE = new TicketLocation(new OnboardingLabelProvider(17), null, null, null, 30);

    public TicketLocation(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TicketLocation;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 893563964;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TicketLocation";
    }
}
