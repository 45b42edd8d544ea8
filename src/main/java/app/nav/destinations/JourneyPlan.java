/*
 * Singleton navigation destination built on ConstraintTracker. INSTANCE passes four BindingFactory
 * callbacks, built with 25 to 28, and the int 16 straight to the superclass. Every JourneyPlan
 * equals every other, and all share one constant hash, so equals and hashCode agree.
 */
package app.nav.destinations;

import app.checkout.BindingFactory;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class JourneyPlan extends ConstraintTracker {

    public static final JourneyPlan INSTANCE = new JourneyPlan(new BindingFactory(25), new BindingFactory(26), new BindingFactory(27), new BindingFactory(28), 16);

    public JourneyPlan(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        return obj instanceof JourneyPlan;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 597209998;
    }

    @Override // java.lang.Object
    public String toString() {
        return "JourneyPlan";
    }
}
