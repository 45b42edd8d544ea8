package app.functional;

import androidx.compose.ui.a_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public interface Modifier {

    Object foldIn(Object initial, Function2 operation);

    boolean any(Function1 predicate);

    /**
     * Concatenates this modifier with another.
     *
     * Returns a [Modifier] representing this modifier followed by [other] in sequence.
     */
    default Modifier then(Modifier other) {
        // Appending EmptyModifier returns this rather than a wrapper. EmptyModifier overrides then
        // to return the other side.
        return other == EmptyModifier.instance ? this : new a_2(this, other);
    }

}
