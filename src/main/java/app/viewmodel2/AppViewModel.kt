/*
 * Holds the app's services as lazy values, each built by its factory on first read and then
 * reused; both service providers get this view model.
 */
package app.viewmodel2

import app.alerts.DateFormatterFactory
import travel.ticketless.app.client.TicketlessApplication

class AppViewModel(
    val context: TicketlessApplication,
    val configProvider: ConfigProvider,
) {
    /** The device clock (java.time.Clock) the API service configs are built with. */
    val clock: Lazy<Any?> =
        lazy(
            DateFormatterFactory(6),
        )
    val primaryService: Lazy<Any?> =
        lazy(
            app.config2.ServiceProvider(this, 0),
        )
    val secondaryService: Lazy<Any?> =
        lazy(
            app.config2.ServiceProvider(this, 1),
        )
    val alternateDateFormatter: Lazy<Any?> =
        lazy(
            DateFormatterFactory(7),
        )
    /**
     * Type 5 makes the factory build the Koin module list.
     */
    val modules: Lazy<Any?> = lazy(AppServiceFactory(context, 5))
}
