/*
 * Gathers many feature entry points, repositories and clients into one interface by extending
 * them, so a single implementation can serve them all. Its only member of its own,
 * currentSettings, returns whatever getClient yields as an AppSettings.
 */
package app.settings;

public interface AppSettingsProvider
    extends config.ConfigEntryPoint,
            analytics.AnalyticsEntryPoint,
            auth.AuthEntryPoint,
            app.AppEntryPoint,
            booking.BookingEntryPoint,
            cards.CardsEntryPoint,
            journeys.JourneysEntryPoint,
            location.LocationEntryPoint,
            notifications.NotificationsEntryPoint,
            orders.OrdersEntryPoint,
            passes.PassesEntryPoint,
            purchases.PurchasesEntryPoint,
            profile.ProfileRepository,
            stations.StationsEntryPoint,
            tickets.TicketsEntryPoint,
            wallet.WalletEntryPoint,
            payment.PaymentGateway,
            products.ProductsRepository,
            presentation.PresentationEntryPoint,
            search.SearchEntryPoint,
            signup.SignUpRequestEntryPoint,
            home.HomeScreenEntryPoint,
            signupkeys.SignUpKeysEntryPoint,
            api.ApiClient,
            timezone.TimeZoneEntryPoint,
            trips.TripsEntryPoint,
            support.SupportEntryPoint,
            feedback.FeedbackEntryPoint,
            tokens.PelmeTorRepository
            {
    /** The client settings as they stand now. */
    default AppSettings currentSettings() {
        // getClient is not declared here, so it is inherited from one of the extended interfaces,
        // and its return type has to be assignable to AppSettings for this to compile.
        return getClient();
    }
}
