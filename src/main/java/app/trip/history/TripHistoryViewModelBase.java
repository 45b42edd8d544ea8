/*
 * Abstract ViewModel base that declares TripHistoryState and adds no members of its own.
 */
package app.trip.history;

import androidx.lifecycle.ViewModel;

public abstract class TripHistoryViewModelBase extends ViewModel implements TripHistoryState {

}
