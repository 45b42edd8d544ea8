package app.trip.history;

import contracts.ScreenContract;

/**
 * Screen contract for trip history; adds nothing beyond ScreenContract.
 */
public interface TripHistoryScreen extends ScreenContract {

}
