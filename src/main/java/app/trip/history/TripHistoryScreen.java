package app.trip.history;

import errors.ErrorMapperBase;

/**
 * Screen contract for trip history; adds nothing beyond ErrorMapperBase.
 */
public interface TripHistoryScreen extends ErrorMapperBase {

}
