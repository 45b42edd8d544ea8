/*
 * Holds a Scope and an arbitrary payload in final fields set at construction.
 */
package app.functional;

import app.coroutines.Scope;

public final class LayoutKeyValue {
    public final Scope scope;
    public final Object payload;

    public LayoutKeyValue(Scope scope, Object payload) {
        this.scope = scope;
        this.payload = payload;
    }
}
