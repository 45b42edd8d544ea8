package trips

import app.overlay.OverlayRepository

/**
 * The trips module's repository over the trips API [service] (app.di.definitions.ModuleLambda 25
 * registers it; its options, app.ui.wiring.ModuleLambda 27, also bind it as OverlayRepository).
 */
class TripsRepository(@JvmField val service: TripsStorage) : OverlayRepository
