/*
 * Singleton ConstraintTracker destination whose INSTANCE sets only the first Function1 slot, to an
 * OnboardingLabelProvider built with 13. The remaining three are null and the int is 30. All
 * instances compare equal and hash to one constant.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class TicketDeviceLockWarning extends ConstraintTracker {

    public static final TicketDeviceLockWarning INSTANCE = new TicketDeviceLockWarning(new OnboardingLabelProvider(13), null, null, null, 30);

    public TicketDeviceLockWarning(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any TicketDeviceLockWarning matches, whatever callbacks it holds.
        return obj instanceof TicketDeviceLockWarning;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -363735276;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TicketDeviceLockWarning";
    }
}
