/*
 * Ties a Koin scope to a lifecycle: once registered as an observer, the destroy event closes the
 * scope.
 */
package lifecycle.scope;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.koin.core.scope.Scope;

public final class ScopeLifecycleObserver implements DefaultLifecycleObserver {

    public final Scope scope;

    public ScopeLifecycleObserver(final Scope scope) {
        super();
        this.scope = scope;
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
        // The scope is closed whichever owner is passed in; no other lifecycle event is handled.
        scope.close();
    }

}
