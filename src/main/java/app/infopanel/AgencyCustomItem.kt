package app.infopanel

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel

/**
 * A custom location of an agency, selected on the map or from search.
 */
data class AgencyCustomItem(
    val customLocation: AgencyCustomLocationModel, val customName: String?, val isFavourite: Boolean
) : LocationItem() {
    val model: AgencyCustomLocationModel get() = customLocation

    override fun getName(): String? = customLocation.primaryCode

    override fun getLocation(): LocationModel? = customLocation.location

    override fun isFavourite(): Boolean? = isFavourite

    /**
     * Equality ignores favourite and custom name, as for stops and places.
     */
    override fun equals(other: Any?): Boolean = customLocation == (other as? AgencyCustomItem)?.customLocation

    override fun hashCode(): Int = customLocation.hashCode()

    override fun toString(): String =
        "AgencyCustom(customLocation=$customLocation, customName=$customName, isFavourite=$isFavourite)"
}
