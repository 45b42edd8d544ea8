/*
 * Stateless singleton NavigationResult subtype; identify it by reference to INSTANCE.
 */
package app.auth2;

public final class ReadyState extends NavigationResult {
    public static final ReadyState INSTANCE = new ReadyState();
}
