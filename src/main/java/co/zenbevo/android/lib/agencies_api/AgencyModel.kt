/*
 * Holds one agency's data, decoded from JSON with kotlinx.serialization and passed between Android
 * components as a Parcelable. Properties without defaults must be present in the JSON, while the
 * nullable ones default to null when their key is missing.
 */
package co.zenbevo.android.lib.agencies_api

import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With both annotations, every property type, including the nested models, must itself be
 * serializable and parcelable. Some JSON keys differ from the property names: "subTitle" maps to
 * subtitle and "marketingDescription" maps to marketDescription.
 */
@Serializable
@Parcelize
data class AgencyModel(
    @SerialName("agencyId")
    val agencyId: String,
    @SerialName("name")
    val name: String,
    @SerialName("branding")
    val branding: BrandingModel,
    @SerialName("brandingDark")
    val brandingDark: BrandingModel? = null,
    @SerialName("presences")
    val presences: List<PresenceModel>,

    @SerialName("displayName")
    val displayName: String? = null,
    @SerialName("subTitle")
    val subtitle: String? = null,
    @SerialName("marketingDescription")
    val marketDescription: String? = null,
    @SerialName("operatingAreaName")
    val operatingAreaName: String? = null,
    @SerialName("operatingArea")
    val operatingArea: String? = null,
    @SerialName("centreLocation")
    val centreLocation: LocationModel? = null,

    @SerialName("customLinks")
    val customLinks: List<AgencyCustomLinkModel>,

    @SerialName("customLocations")
    val customLocations: List<AgencyCustomLocationModel>? = null,

    @SerialName("_links")
    val _links: List<LinkModel>
): Parcelable
