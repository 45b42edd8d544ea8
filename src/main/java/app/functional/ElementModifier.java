/*
 * Modifier made of a single element: folding applies the operation once, to this element.
 */
package app.functional;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public interface ElementModifier extends Modifier {
    @Override
    default Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    /**
     * Returns whether [predicate] returns `true` for this element.
     */
    @Override
    default boolean any(Function1 predicate) {
        // The predicate must return a non-null Boolean; any other result fails at the cast or at
        // unboxing.
        return (Boolean) predicate.invoke(this);
    }
}
