/*
 * Builds the NotificationDeps bundle for a Koin single definition by looking up each of its eight
 * dependencies in the scope by class.
 */
package travel.ticketless.app.utils.tickets.notifications

import account.AccountProvider
import android.content.Context
import app.notifications.NotificationChannels
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.geo.NotificationDeps
import app.di.definitions.RouteRepository
import payloads.SmartcardPayloadStore
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

/**
 * Implements Function2 so an instance can stand in for a Koin definition lambda that takes a Scope
 * and a ParametersHolder.
 */
class NotificationDepsFactory :
    Function2<Scope, ParametersHolder, NotificationDeps> {
    /**
     * The ParametersHolder is ignored and every value comes from the scope, so a missing binding
     * throws when this definition is resolved.
     */
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder
    ): NotificationDeps = NotificationDeps(
        androidContext = `$this$single`.get(Context::class),
        ticketManager = `$this$single`.get(RouteRepository::class),
        notificationsManager = `$this$single`.get(
            NotificationChannels::class
        ),
        clock = `$this$single`.get(Clock::class),
        settingsProvider = `$this$single`.get(
            AppSettingsProvider::class
        ),
        ticketingType = `$this$single`.get(TicketingTypeUseCase::class),
        resourceProvider = `$this$single`.get(SmartcardPayloadStore::class),
        accountService = `$this$single`.get(AccountProvider::class)
    )
}
