/*
 * Holds the Koin definition lambdas for four per-screen states. Each lambda builds a fresh object
 * with its no-argument constructor and ignores both the Scope and the ParametersHolder, so how
 * long one instance is reused depends on how the definition is registered.
 */
package app.transit3

import app.agencyinfo.transforms.ArrivalsCache
import app.infopanel.InfoPanelState
import app.infopanel.time.TimeSelectionState
import app.vehicle.data.CustomLocationStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The definitions of the InfoPanelActivity scope's scoped states (app.ui.wiring.ModuleLambda case 2). */
object ScopedFactories {
    @JvmField
    val INFO_PANEL_STATE: Scope.(ParametersHolder) -> InfoPanelState = { InfoPanelState() }

    @JvmField
    val ARRIVALS_CACHE: Scope.(ParametersHolder) -> ArrivalsCache = { ArrivalsCache() }

    @JvmField
    val TIME_SELECTION_STATE: Scope.(ParametersHolder) -> TimeSelectionState = { TimeSelectionState() }

    @JvmField
    val CUSTOM_LOCATION_STORE: Scope.(ParametersHolder) -> CustomLocationStore = { CustomLocationStore() }
}
