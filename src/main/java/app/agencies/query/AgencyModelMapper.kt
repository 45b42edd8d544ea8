/*
 * Converts stored agency and custom-location records into API models, each conversion packaged as
 * an RxJava Function so it can be handed straight to a stream's map. AGENCY_VIEWS turns every
 * AgencyView pair into one AgencyModel, and OPTIONAL_AGENCY reuses it for a single optional view.
 * The three list mappers apply toNoticeModel to each AgencyNoticeModel, which is the same per-item
 * step AGENCY_VIEWS uses for an agency's custom locations.
 */
package app.agencies.query

import app.alerts.ui.toCustomLinkModel
import app.alerts.ui.toNoticeModel
import app.alerts.ui.toPresenceKind
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.BrandingModel
import co.zenbevo.android.lib.agencies_api.PresenceModel
import co.zenbevo.android.lib.agencies_api.PresenceNature
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * A fun interface extending Function, so each mapper below is written as a lambda and can be
 * passed wherever RxJava expects a Function.
 */
fun interface AgencyModelMapper<Input: Any, Output: Any> : Function<Input, Output> {
    companion object {
        val AGENCY_VIEWS: AgencyModelMapper<List<AgencyView>, List<AgencyModel>> =
            AgencyModelMapper { agencyViews: List<AgencyView> ->
                agencyViews.map { (agency, customLocations) ->
                    AgencyModel(
                        agencyId = agency.agencyId,
                        name = agency.name,
                        branding = agency.run {
                            BrandingModel(
                                logoUrl,
                                iconUrl,
                                bgImageUrl,
                                primaryColor,
                                primaryColorCompliment,
                                secondaryColor,
                                secondaryColorCompliment
                            )
                        },
                        brandingDark = if (agency.primaryColorDark == null || agency.primaryColorComplimentDark == null) null else agency.run {
                            // Dark branding is built only when both primaryColorDark and
                            // primaryColorComplimentDark are set. If either is null, brandingDark
                            // is null even when the dark URLs or dark secondary colours are
                            // present.
                            BrandingModel(
                                logoUrlDark,
                                iconUrlDark,
                                bgImageUrlDark,
                                agency.primaryColorDark,
                                agency.primaryColorComplimentDark,
                                secondaryColorDark,
                                secondaryColorComplimentDark
                            )
                        },
                        presences = agency.presences.map {
                            PresenceModel(
                                it.kind.toPresenceKind(),
                                when (it.nature) {
                                    // Stored integer codes map to PresenceNature. For example,
                                    // nature 4 yields TimetableEnquries, while 9 or any negative
                                    // value falls to Unsupported instead of failing.
                                    0 -> PresenceNature.CustomerServices
                                    1 -> PresenceNature.LostProperty
                                    2 -> PresenceNature.Disruptions
                                    3 -> PresenceNature.FareEnquiries
                                    4 -> PresenceNature.TimetableEnquries
                                    5 -> PresenceNature.RouteEnquiries
                                    6 -> PresenceNature.GeneralEnquiries
                                    7 -> PresenceNature.Sales
                                    8 -> PresenceNature.Corporate
                                    else -> PresenceNature.Unsupported
                                },
                                it.value,
                                it.modifier
                            )
                        },
                        displayName = agency.displayName,
                        subtitle = agency.subtitle,
                        marketDescription = agency.marketDescription,
                        operatingAreaName = agency.operatingAreaName,
                        operatingArea = agency.operatingArea,
                        centreLocation = agency.centreLocation?.run {
                            // A missing centreLocation stays null. Otherwise only latitude and
                            // longitude are copied.
                            LocationModel(
                                latitude, longitude
                            )
                        },
                        customLinks = agency.customLinks.map { it.toCustomLinkModel() },
                        customLocations = customLocations.map(AgencyNoticeModel::toNoticeModel),
                        _links = agency._links?.map {
                            // A null _links list becomes an empty list, so the model never
                            // receives null links.
                            LinkModel(
                                it.rel,
                                it.href,
                                it.method
                            )
                        } ?: emptyList()
                    )
                }
            }

        /**
         * The view is wrapped in a one-element list, run through AGENCY_VIEWS, and the single
         * result is taken back out. An empty Optional stays empty and AGENCY_VIEWS is not called.
         */
        val OPTIONAL_AGENCY: AgencyModelMapper<Optional<AgencyView>, Optional<AgencyModel>> =
            AgencyModelMapper { agencyViewList: Optional<AgencyView> ->
                agencyViewList.map { AGENCY_VIEWS.apply(listOf(it)).single() }
            }

        /**
         * Converts each AgencyNoticeModel with toNoticeModel, keeping the input order. An empty
         * list gives an empty list.
         */
        val CUSTOM_LOCATION_MODELS: AgencyModelMapper<List<AgencyNoticeModel>, List<AgencyCustomLocationModel>> =
            AgencyModelMapper { agencyViews: List<AgencyNoticeModel> ->
                agencyViews.map(AgencyNoticeModel::toNoticeModel)
            }

        /**
         * Same per-item conversion as CUSTOM_LOCATION_MODELS. This is the mapper that
         * CustomLocationRepository applies to its query results.
         */
        val LOCATION_MODELS: AgencyModelMapper<List<AgencyNoticeModel>, List<AgencyCustomLocationModel>> =
            AgencyModelMapper { agencyViews: List<AgencyNoticeModel> ->
                agencyViews.map(AgencyNoticeModel::toNoticeModel)
            }

        /**
         * Same per-item conversion again, with one output element per input element.
         */
        val FALLBACK_MODELS: AgencyModelMapper<List<AgencyNoticeModel>, List<AgencyCustomLocationModel>> =
            AgencyModelMapper { agencyViews: List<AgencyNoticeModel> ->
                agencyViews.map(AgencyNoticeModel::toNoticeModel)
            }
    }
}
