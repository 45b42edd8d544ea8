package app.reserve.outbound

import app.settings.AppSettingsProvider
import java.time.Clock
import outbound.OutboundSelectionViewModel
import reservations.ReservationsApi

/**
 * The outbound trip picker's view model; ReserveActivity's scope also binds it as
 * [OutboundSelectionViewModel], the type SelectOutboundFragment asks for.
 */
class OutboundTripsViewModel(
    settings: AppSettingsProvider,
    reservationsApi: ReservationsApi,
    clock: Clock,
) : OutboundSelectionViewModel(settings, reservationsApi, clock)
