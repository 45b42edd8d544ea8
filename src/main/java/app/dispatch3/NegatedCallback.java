/*
 * Calls the wrapped one-argument callback with the opposite of a boolean fixed at construction, so
 * a stored true sends false. The stored value never updates, so repeated calls resend the same
 * result, and every kind value behaves alike.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NegatedCallback implements Function0 {
    // Selects which variant this lambda represents.
    public final int kind;
    public final Function1 callback;
    public final boolean value;

    public NegatedCallback(Function1 function1, boolean z, int i) {
        this.kind = i;
        this.callback = function1;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean newValue = Boolean.valueOf(!this.value);
                this.callback.invoke(newValue);
                return Unit.INSTANCE;
            default:
                Boolean newValue2 = Boolean.valueOf(!this.value);
                this.callback.invoke(newValue2);
                return Unit.INSTANCE;
        }
    }
}
