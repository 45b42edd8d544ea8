/*
 * Configures the shared reservations list for past reservations: it reports the PAST type, hides
 * the header, and returns fixed resource ids for its list type and title.
 */
package travel.ticketless.app.activities.main.reservations.reservationsList.expired;

import travel.ticketless.app.activities.main.reservations.ReservationsContract;
import travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment;

public final class ExpiredReservationsFragment extends ReservationsListFragment {
    public final ReservationsContract.ReservationType reservationType = ReservationsContract.ReservationType.PAST;

    @Override
    public final int getListType() {
        return 2131231080;
    }

    @Override
    public final boolean getShowsHeader() {
        // Unlike the upcoming list, this list never shows a header.
        return false;
    }

    @Override
    public final ReservationsContract.ReservationType getReservationType() {
        return this.reservationType;
    }

    @Override
    public final int getTitleResId() {
        return 2132018590;
    }
}
