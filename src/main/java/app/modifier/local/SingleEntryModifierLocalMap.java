/*
 * A PagedLazyList holding exactly one entry, matched by key identity.
 */
package app.modifier.local;

import app.alerts.ui.ErrorReporter2;
import app.alerts.ui.PagedLazyList;

public final class SingleEntryModifierLocalMap extends PagedLazyList {
    public ModifierLocalEntry entry;

    @Override
    public final boolean isLoadable(ModifierLocalKey modifierLocalKey) {
        // Keys are compared by reference, so an equal but distinct key object is not loadable.
        // entry must be set before either method is called.
        return modifierLocalKey == this.entry.getKey();
    }

    @Override
    public final Object getLoadState(ModifierLocalKey modifierLocalKey) {
        if (modifierLocalKey != this.entry.getKey()) {
            ErrorReporter2.throwCheckError("Check failed.");
            throw null;
        }
        return this.entry.getValue();
    }
}
