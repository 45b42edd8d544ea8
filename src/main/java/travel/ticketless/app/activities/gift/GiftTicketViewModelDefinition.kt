package travel.ticketless.app.activities.gift

import account.AccountProvider
import app.contracts.ArrivalSettings
import app.gift.ui.GiftTicketViewModel
import org.koin.core.definition.Definition
import app.di.definitions.RouteRepository
import app.settings.AppSettingsProvider

// definition of GiftTicketViewModel
val giftTicketViewModelDefinition: Definition<GiftTicketViewModel> =
    {
        val appSettingsProvider: AppSettingsProvider = get()
        val arrivalSettings: ArrivalSettings = get()
        val routeRepository: RouteRepository = get()
        val accountProvider: AccountProvider = get()
        GiftTicketViewModel(
            appSettingsProvider,
            arrivalSettings,
            routeRepository,
            accountProvider
        )
    }
