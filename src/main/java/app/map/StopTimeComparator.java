package app.map;

import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarStopCallModel;
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarTripModel;

import java.time.ZonedDateTime;
import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders pairs by the X time of the stop call that H returns from each trip's Y list. Elements
 * must be Pairs holding a trip model in t, or the casts throw.
 */
public final class StopTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        TransitRouteCalendarStopCallModel model = (TransitRouteCalendarStopCallModel) kotlin.collections.d_2.H(((TransitRouteCalendarTripModel) ((Pair) first).t).Y);
        // If H yields no call, the time is null, and compareValues receives that null as is.
        ZonedDateTime time = model != null ? model.X : null;
        TransitRouteCalendarStopCallModel model2 = (TransitRouteCalendarStopCallModel) kotlin.collections.d_2.H(((TransitRouteCalendarTripModel) ((Pair) second).t).Y);
        return app.util2.Comparisons.compareValues(time, model2 != null ? model2.X : null);
    }
}
