package app.core.access;

/**
 * Marker interface of the select-node screens' adapter (app.core.DefaultPresenter); it adds no members.
 */
public interface AccessCallbacks {
}
