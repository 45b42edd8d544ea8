/*
 * Singleton ConstraintTracker destination whose INSTANCE fills all four Function1 slots with
 * OnboardingLabelProvider objects built with 24 to 27 and passes 16. Every TransitPanel compares
 * equal to every other, hashes to the same constant and prints as its class name.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class TransitPanel extends ConstraintTracker {

    public static final TransitPanel INSTANCE = new TransitPanel(new OnboardingLabelProvider(24), new OnboardingLabelProvider(25), new OnboardingLabelProvider(26), new OnboardingLabelProvider(27), 16);

    public TransitPanel(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TransitPanel;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -960529396;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TransitPanel";
    }
}
