/*
 * Identity element of modifier chaining: folding returns the initial value untouched, no predicate
 * matches, and then hands back its argument.
 */
package app.functional;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier instance = new EmptyModifier();

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public boolean any(Function1 predicate) {
        return false;
    }

    /**
     * Modifier.then compares against this instance by reference, so chains should use the
     * singleton.
     */
    @Override
    public Modifier then(Modifier thenModifier) {
        return thenModifier;
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
