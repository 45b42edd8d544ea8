/*
 * Holds one mutable value slot, initially null, built from a LifecycleOwner.
 */
package lifecycle.scope;

import androidx.lifecycle.LifecycleOwner;

public final class ScopeHolder {

    public Object value;

    public ScopeHolder(final LifecycleOwner owner) {
    }

}
