/*
 * Singleton TextStyling subtype with no state; identify it by reference to INSTANCE.
 */
package app.auth2;

public final class ClosedState extends TextStyling {
    public static final ClosedState INSTANCE = new ClosedState();
}
