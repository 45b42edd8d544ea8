/*
 * Singleton planner state for loading: every instance compares equal and shares one constant hash,
 * and its placeholder rows come from a value built lazily by DateFormatterFactory(4) on first
 * request.
 */
package app.dispatch2;

import app.alerts.DateFormatterFactory;

import java.util.List;

import kotlin.Lazy;

public final class LoadingState extends PlannerState {
    public static final LoadingState instance = new LoadingState();
    public static final Lazy<Object> lazyValue = kotlin.LazyKt.lazy(new DateFormatterFactory(4));

    /** The placeholder rows shown while the journeys load, built on first use. */
    @SuppressWarnings("unchecked")
    public static List<JourneyResultItem2> getItems() {
        // The cast is checked only against List, so a wrong element type surfaces later, where an
        // element is read.
        return (List<JourneyResultItem2>) lazyValue.getValue();
    }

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
