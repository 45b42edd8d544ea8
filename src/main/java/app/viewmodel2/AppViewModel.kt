package app.viewmodel2

import app.alerts.DateFormatterFactory
import travel.ticketless.app.client.TicketlessApplication
import values.LazyValue

class AppViewModel(
    val context: TicketlessApplication,
    val configProvider: ConfigProvider,
) {
    val dateFormatter: LazyValue<Any> =
        kotlin.a_2.a(
            DateFormatterFactory(6),
        )
    /**
     * Both services receive this view model and differ only by their type code, 0 or 1.
     */
    val primaryService: LazyValue<Any> =
        kotlin.a_2.a(
            app.config2.ServiceProvider(this, 0),
        )
    val secondaryService: LazyValue<Any> =
        kotlin.a_2.a(
            app.config2.ServiceProvider(this, 1),
        )
    val alternateDateFormatter: LazyValue<Any> =
        kotlin.a_2.a(
            DateFormatterFactory(7),
        )
    /**
     * Type 5 falls into the factory's else branch, so this holds the module list.
     */
    val modules: LazyValue<Any> = kotlin.a_2.a(AppServiceFactory(context, 5))
}
