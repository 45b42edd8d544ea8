package co.zenbevo.android.lib.trips.models

import co.zenbevo.android.lib.agencies_api.AgencyModel
import kotlinx.serialization.Serializable

/**
 * One past trip of the passenger, as the trips API lists it (written from its callers: the trip history list and
 * cards, the support mail, the trip icon).
 *
 * @property id The trip's id.
 * @property name Optional title of the trip.
 * @property origin Where and when the trip started.
 * @property destination Where and when it ended, when known.
 * @property route The route travelled, when known.
 * @property fare The fare charged, when known.
 * @property icon Optional icon of the trip.
 * @property transportMode Optional mode of transport, which picks the bundled icon when there is no icon URL.
 * @property agency The operator, when known.
 * @property optionalDetails Optional further details; the create-alert entry shows only with them.
 */
@Serializable
public data class PassengerTripModel(
    public val id: String,
    public val name: String? = null,
    public val origin: PassengerTripNodeModel,
    public val destination: PassengerTripNodeModel? = null,
    public val route: PassengerTripRouteModel? = null,
    public val fare: PassengerTripFareModel? = null,
    public val icon: PassengerTripIconModel? = null,
    public val transportMode: String? = null,
    public val agency: AgencyModel? = null,
    public val optionalDetails: String? = null
) {
    /** The list key of the trip: its id. */
    public val key: String get() = id

    /** The trip's start (its origin), by the name the history's day grouping uses. */
    public val departure: PassengerTripNodeModel get() = origin

    /** The trip's start (its origin), by the name the support mail uses. */
    public val start: PassengerTripNodeModel get() = origin
}
