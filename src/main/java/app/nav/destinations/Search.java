/*
 * Singleton ConstraintTracker destination. INSTANCE fills all four Function1 slots with
 * OnboardingLabelProvider objects built with 8 to 11 and passes 16. Every Search instance is equal
 * to every other and shares one constant hash.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class Search extends ConstraintTracker {

    public static final Search INSTANCE = new Search(new OnboardingLabelProvider(8), new OnboardingLabelProvider(9), new OnboardingLabelProvider(10), new OnboardingLabelProvider(11), 16);

    public Search(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Search;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -1365704189;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Search";
    }
}
