package co.zenbevo.android.lib.trips.models

import kotlinx.serialization.Serializable

/**
 * The route of a past trip.
 *
 * @property routeId The route's id, shown on the route card.
 * @property name Optional name of the route (the support mail names it).
 * @property routeDescription Optional description.
 * @property routeColorHexCode Optional route colour.
 */
@Serializable
public data class PassengerTripRouteModel(
    public val routeId: String,
    public val name: String? = null,
    public val routeDescription: String? = null,
    public val routeColorHexCode: String? = null
)
