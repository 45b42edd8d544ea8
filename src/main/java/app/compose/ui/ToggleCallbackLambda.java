/*
 * Calls the stored Function1 with 0 or 1 when invoked with no arguments, and returns
 * Unit.INSTANCE.
 */
package app.compose.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleCallbackLambda implements Function0 {
    public final int value;
    public final Function1 callback;

    public ToggleCallbackLambda(int value, Function1 callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Integer argument;
        // A value of 0 passes 0; any other value, such as 2 or -1, passes 1.
        switch(this.value) {
            case 0:
                argument = 0;
                this.callback.invoke(argument);
                return Unit.INSTANCE;

            default:
                argument = 1;
                this.callback.invoke(argument);
                return Unit.INSTANCE;
        }
    }
}
