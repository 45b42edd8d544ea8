package app.dispatch3;

import kotlin.jvm.functions.Function1;

import core.UnitValue;

import functions.ComposeNodeFactory;

/**
 * Both kinds send the inverse of the captured value; for example, value true sends Boolean.FALSE.
 * Because value is final, every call sends the same result.
 */
public final class NegatedCallback implements ComposeNodeFactory {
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
                return UnitValue.INSTANCE;
            default:
                Boolean newValue2 = Boolean.valueOf(!this.value);
                this.callback.invoke(newValue2);
                return UnitValue.INSTANCE;
        }
    }
}
