/*
 * A view model that keeps the ReservationsApi and AnalyticsTracker given to its constructor and
 * starts with an empty confirmations list.
 */
package confirmation;

import java.util.ArrayList;

import reservations.ReservationsApi;

import analytics.events.AnalyticsTracker;

public final class ReservationListViewModel extends ViewModelBase {
    public final ArrayList confirmations;
    public final AnalyticsTracker coupling;
    public final ReservationsApi store;

    /**
     * Both dependencies are stored exactly as given, with no null check.
     */
    public ReservationListViewModel(ReservationsApi reservationsApi, AnalyticsTracker analyticsTracker) {
        this.store = reservationsApi;
        this.coupling = analyticsTracker;
        this.confirmations = new ArrayList();
    }
}
