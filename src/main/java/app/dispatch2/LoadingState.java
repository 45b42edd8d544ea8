package app.dispatch2;

import app.alerts.DateFormatterFactory;

import lazy.LazyValue;

/**
 * Holds no state. All LoadingState objects are equal and share one fixed hash; use instance.
 */
public final class LoadingState extends PlannerState {
    public static final LoadingState instance = new LoadingState();
    public static final LazyValue lazyValue = kotlin.a_2.a(new DateFormatterFactory(4));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -139402432;
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
