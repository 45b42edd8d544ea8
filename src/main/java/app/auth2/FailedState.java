/*
 * Stateless singleton TextStyling subtype; identify it by reference to INSTANCE.
 */
package app.auth2;

public final class FailedState extends TextStyling {
    public static final FailedState INSTANCE = new FailedState();
}
