/*
 * Singleton ConstraintTracker destination. INSTANCE leaves the second Function1 slot null, fills
 * the other three with OnboardingLabelProvider objects built with 5, 6 and 7, and passes 18. Every
 * SavedTrip is equal to every other and hashes to one constant.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class SavedTrip extends ConstraintTracker {

    public static final SavedTrip INSTANCE = new SavedTrip(new OnboardingLabelProvider(5), null, new OnboardingLabelProvider(6), new OnboardingLabelProvider(7), 18);

    public SavedTrip(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SavedTrip;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -1058603759;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SavedTrip";
    }
}
