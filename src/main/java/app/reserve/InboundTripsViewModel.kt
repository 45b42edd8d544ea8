package app.reserve

import app.settings.AppSettingsProvider
import java.time.Clock
import reservations.ReservationsApi

/**
 * The inbound (return) trip picker's view model; ReserveActivity's scope also binds it as
 * [ClockedBase], the type SelectInboundFragment asks for.
 */
class InboundTripsViewModel(
    settings: AppSettingsProvider,
    reservationsApi: ReservationsApi,
    clock: Clock,
) : ClockedBase(settings, reservationsApi, clock)
