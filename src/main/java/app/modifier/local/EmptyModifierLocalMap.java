/*
 * A PagedLazyList with no entries, shared through the EMPTY instance.
 */
package app.modifier.local;

import app.alerts.ui.PagedLazyList;

public final class EmptyModifierLocalMap extends PagedLazyList {
    public static final EmptyModifierLocalMap EMPTY = new EmptyModifierLocalMap();

    @Override
    public final boolean isLoadable(ModifierLocalKey modifierLocalKey) {
        return false;
    }

    @Override
    public final Object getLoadState(ModifierLocalKey modifierLocalKey) {
        // Callers should check isLoadable first; since that is false for every key, reaching here
        // is an error.
        throw new IllegalStateException("");
    }
}
