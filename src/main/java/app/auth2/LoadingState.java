/*
 * Stateless singleton NavigationResult subtype; identify it by reference to INSTANCE.
 */
package app.auth2;

public final class LoadingState extends NavigationResult {
    public static final LoadingState INSTANCE = new LoadingState();
}
