/*
 * Singleton ConstraintTracker destination. INSTANCE sets the first two Function1 slots to
 * OnboardingLabelProvider objects built with 28 and 29, leaves the last two null and passes 28.
 * Instances are equal by type, with one shared hash.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class Welcome extends ConstraintTracker {

    public static final Welcome INSTANCE = new Welcome(new OnboardingLabelProvider(28), new OnboardingLabelProvider(29), null, null, 28);

    public Welcome(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Welcome;
    }

    @Override
    public int hashCode() {
        return -122385817;
    }

    @Override
    public String toString() {
        return "Welcome";
    }
}
