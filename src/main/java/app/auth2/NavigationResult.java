/*
 * Abstract base with no members, extended by the LoadingState and ReadyState singletons.
 */
package app.auth2;

public abstract class NavigationResult {
}
