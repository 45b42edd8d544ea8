/*
 * Singleton ConstraintTracker destination whose INSTANCE fills all four Function1 slots with
 * OnboardingLabelProvider objects built with 1 to 4, and passes 16 through. Any two
 * ReservationsWindow objects are equal and share one fixed hash. toString returns the bare class
 * name.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class ReservationsWindow extends ConstraintTracker {

    public static final ReservationsWindow INSTANCE = new ReservationsWindow(new OnboardingLabelProvider(1), new OnboardingLabelProvider(2), new OnboardingLabelProvider(3), new OnboardingLabelProvider(4), 16);

    public ReservationsWindow(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the type, not on the callbacks an instance was built with.
        return obj instanceof ReservationsWindow;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 264138962;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ReservationsWindow";
    }
}
