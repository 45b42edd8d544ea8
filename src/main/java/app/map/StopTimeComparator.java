/*
 * Orders pairs whose first element is a TransitRouteCalendarTripModel by the arrival time of each
 * trip's first stop call; the pair's second element is ignored.
 */
package app.map;

import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarStopCallModel;
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarTripModel;

import java.time.ZonedDateTime;
import java.util.Comparator;

import kotlin.Pair;

public final class StopTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        TransitRouteCalendarStopCallModel model = (TransitRouteCalendarStopCallModel) kotlin.collections.CollectionsKt.firstOrNull(((TransitRouteCalendarTripModel) ((Pair) first).getFirst()).getStopCalls());
        // A trip with no stop calls gives null here, and Kotlin's compareValues ranks null below
        // any time, so such trips sort before all timed ones.
        ZonedDateTime time = model != null ? model.getArrivalTime() : null;
        TransitRouteCalendarStopCallModel model2 = (TransitRouteCalendarStopCallModel) kotlin.collections.CollectionsKt.firstOrNull(((TransitRouteCalendarTripModel) ((Pair) second).getFirst()).getStopCalls());
        return kotlin.comparisons.ComparisonsKt.compareValues(time, model2 != null ? model2.getArrivalTime() : null);
    }
}
