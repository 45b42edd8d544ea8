/*
 * Empty marker interface. TripHistoryViewModelBase implements it, and TripHistoryLambda casts the
 * fragment's view model to it.
 */
package app.trip.history;

public interface TripHistoryState {
}
