/*
 * ConstraintTracker subclass with no singleton and no equals, hashCode or toString of its own.
 */
package app.nav.destinations;

import constraints.ConstraintTracker;

import kotlin.jvm.functions.Function1;

public final class ScreenConfig extends ConstraintTracker {
    public ScreenConfig(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, int i) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, i);
    }

    /**
     * The second constructor takes a fifth Function1 in place of the trailing int. Both forward
     * their arguments unchanged.
     */
    public ScreenConfig(Function1 onCancel, Function1 onImpl, Function1 onSuccess, Function1 onCancelSearch, Function1 onLabel) {
        super(onCancel, onImpl, onSuccess, onCancelSearch, onLabel);
    }
}
