package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A route on which seats can be reserved.
 * @property routeName The route's public name.
 * @property agencyName The name of the agency running the route.
 * @property description A line describing the route, shown under its name.
 * @property direction The direction of travel reservations on this route are made for.
 */
@Serializable
@Parcelize
public data class ReservableRouteModel(
    public val routeName: String,
    public val agencyName: String,
    public val description: String,
    public val direction: ReservationDirectionModel
) : Parcelable
