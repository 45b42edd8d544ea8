/*
 * Exposes a SwitchFunction as a java.util.function.BiFunction. apply forwards both arguments to it
 * and always returns null, discarding any result.
 */
package app.map.marker;

import app.functions.SwitchFunction;

import java.util.function.BiFunction;

public final class BiFunctionAdapter implements BiFunction {
    public final SwitchFunction callback;

    public BiFunctionAdapter(SwitchFunction switchFunction) {
        this.callback = switchFunction;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        this.callback.invoke(obj, obj2);
        return null;
    }
}
