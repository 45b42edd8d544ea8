/*
 * A stateless LoadedState subclass, shared through one static INSTANCE field.
 */
package app.auth2;

public final class CreatingAccountState extends LoadedState {
    public static final CreatingAccountState INSTANCE = new CreatingAccountState();
}
