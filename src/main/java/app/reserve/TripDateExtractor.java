/*
 * Stateless RxJava Function singleton that maps a TripsRequest to its returning date.
 */
package app.reserve;

import io.reactivex.rxjava3.functions.Function;

import java.time.ZonedDateTime;

import travel.ticketless.app.activities.reserve.TripsRequest;

public final class TripDateExtractor implements Function {

    public static final TripDateExtractor INSTANCE = new TripDateExtractor();

    @Override
    public final Object apply(final Object obj) {
        final TripsRequest request = (TripsRequest) obj;
        final ZonedDateTime returning = request.getReturning();
        // A missing returning date fails with IllegalStateException rather than giving a null
        // result, which RxJava 3 operators reject.
        if (returning == null) {
            throw new IllegalStateException();
        }
        return returning;
    }
}
