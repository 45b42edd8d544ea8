/*
 * Shared alignment constants, an empty stack-trace array and an exact class check.
 */
package app.functional;

public abstract class AlignmentUtils {
    public static final BiasAbsoluteAlignment startAlignment = new BiasAbsoluteAlignment(-1.0f);
    public static final BiasAbsoluteAlignment endAlignment = new BiasAbsoluteAlignment(1.0f);
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    /**
     * Requires an exact runtime class match, so a subclass never matches its parent; a null
     * argument throws.
     */
    public static final boolean sameClass(Object first, Object second) {
        return first.getClass() == second.getClass();
    }
}
