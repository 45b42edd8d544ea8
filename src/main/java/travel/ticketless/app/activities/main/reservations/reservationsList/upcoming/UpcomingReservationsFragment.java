/*
 * Configures the shared reservations list for active reservations: it reports the ACTIVE type,
 * shows a header, and returns fixed resource ids for its list type and title.
 */
package travel.ticketless.app.activities.main.reservations.reservationsList.upcoming;

import travel.ticketless.app.activities.main.reservations.ReservationsContract;
import travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment;

public final class UpcomingReservationsFragment extends ReservationsListFragment {
    public final ReservationsContract.ReservationType reservationType = ReservationsContract.ReservationType.ACTIVE;
    public final boolean showsHeader = true;

    @Override
    public final int getListType() {
        return 2131231152;
    }

    @Override
    public final boolean getShowsHeader() {
        // Backed by a final field set to true, so this always returns true.
        return this.showsHeader;
    }

    @Override
    public final ReservationsContract.ReservationType getReservationType() {
        return this.reservationType;
    }

    @Override
    public final int getTitleResId() {
        return 2132018598;
    }
}
