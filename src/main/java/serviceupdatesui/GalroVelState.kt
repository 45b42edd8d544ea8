package serviceupdatesui

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

/** The service updates screen: the routes, their updates, whether it is loading, enabled, or failed. */
data class GalroVelState(
    val isLoading: Boolean = false,
    val routes: List<TransitRouteModel> = emptyList(),
    val updates: List<Any?> = emptyList(),
    val isEnabled: Boolean = false,
    val error: String? = null,
)
