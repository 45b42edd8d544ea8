/*
 * Stateless singleton LoadedState subtype; identify it by reference to INSTANCE.
 */
package app.auth2;

public final class StartState extends LoadedState {
    public static final StartState INSTANCE = new StartState();
}
