/*
 * Bundles ten interfaces, from TicketsView to FeedbackRepository, into one type without adding
 * members, so one implementing object serves all of them; KoinFactory resolves objects by this
 * type.
 */
package app.main;

import app.account.ui.AccountCallbacks;
import feedbackdata.FeedbackRepository;
import app.agency.AgencyInfoView;
import app.help.HelpView;
import app.notifications.NotificationsView;
import app.reservations.ReservationsView;
import app.search.state.SearchStateView;
import app.settings.SettingsView;
import app.tickets.TicketsView;
import app.trips.TripsView;

public interface MainActivityDependencies
        extends
        TicketsView,
        TripsView,
        SearchStateView,
        AgencyInfoView,
        NotificationsView,
        ReservationsView,
        SettingsView,
        AccountCallbacks,
        HelpView,
        FeedbackRepository {
}
