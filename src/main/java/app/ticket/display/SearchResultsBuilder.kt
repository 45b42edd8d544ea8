/*
 * Turns a flat list of search results into rows for a grouped list: a heading for each non-empty
 * group, then one row per item with dividers between them. buildGroupedResults reads the group
 * order from settings and calls buildSection once for each group that has items. buildSection
 * resolves custom names from favourites and distances from the current location.
 * describeSearchItem separately gives a one-line description for each result kind.
 */
package app.ticket.display

import android.app.Application
import android.content.Context
import distance.DistanceContext
import app.favourites.rows.Divider100Item
import app.favourites.rows.GroupHeadingItem
import app.favourites.rows.RouteItem
import app.favourites.rows.SearchModelItem
import app.settings.AppSettings
import app.util2.DistanceCalculator
import app.util2.buildPlaceLabel
import app.util2.TransitStopIcons.buildStopDescription
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.activities.main.search.SearchResultGroup

/**
 * Returns the heading followed by the item rows. first selects keyline_8 rather than keyline_24 as
 * the heading's top padding.
 */
private fun buildSection(
    application: Application,
    labelResId: Int,
    labelId: String,
    first: Boolean,
    items: List<SearchItemModel>,
    favourites: List<FavouriteItemModel>,
    location: GPSLocationModel?,
    compactDistance: Boolean,
    distanceContext: DistanceContext,
): List<Any> {
    return buildList {
        add(
            GroupHeadingItem(
                id = labelId,
                heading = application.getString(labelResId),
                paddingTopPixelSize = application.resources.getDimensionPixelSize(
                    when (first) {
                        true -> R.dimen.material2_keyline_8
                        false -> R.dimen.material2_keyline_24
                    }
                )
            )
        )
        items.map {
            when (it) {
                is SearchItemModel.Route -> {
                    // Routes become RouteItems built from the route alone, with no favourite name
                    // or distance lookup.
                    RouteItem(route = it.route)
                }
                else -> {
                    // Every non-route item becomes a SearchModelItem. Its customName is the title
                    // of the favourite with the same id, if there is one. Its distance is set only
                    // when both the current location and the item's location are known.
                    SearchModelItem(
                        searchItem = it,
                        customName = favourites.find { favourite ->
                            favourite.id == it.id
                        }?.title,
                        distance = location?.let { origin ->
                            it.location?.let { source ->
                                DistanceCalculator.formatDistance(
                                    origin,
                                    source,
                                    distanceContext,
                                    compactDistance,
                                    { application.getString(it) }
                                )
                            }
                        }
                    )
                }
            }
        }.forEachIndexed { index, it ->
            add(it)
            // Dividers go between rows, never after the last row and never after a route row.
            // Three places give heading, P1, divider, P2, divider, P3, while three routes give the
            // heading and the three rows only.
            if (index < items.count() - 1 && it !is RouteItem) {
                add(Divider100Item("divider_${it.label}"))
            }
        }
    }
}

fun SearchItemModel.describeSearchItem(
    context: Context,
    agencyName: String?,
): String? {
    return when (this) {
        is SearchItemModel.Place -> {
            buildPlaceLabel(
                place = place,
                context = context,
                agencyName = agencyName,
            )
        }

        is SearchItemModel.TransitStop -> {
            buildStopDescription(
                model = transitStop,
                context = context,
                prefix = agencyName,
                false,
            )
        }

        is SearchItemModel.CustomLocation -> {
            // A custom location is described only by agencyName, giving an empty string when that
            // is null.
            buildString {
                agencyName?.let {
                    append(it)
                }
            }
        }

        is SearchItemModel.Route -> {
            route.routeDescription
        }

        else -> {
            // Any SearchItemModel subtype beyond these four throws rather than returning null.
            throw IllegalStateException("Unknown search item type")
        }
    }
}

/**
 * Takes the receiver list as the full result set. first says whether these results open the
 * screen, and only then can the first section use the smaller padding.
 */
fun List<SearchItemModel>.buildGroupedResults(
    context: Application,
    config: AppSettings,
    location: GPSLocationModel?,
    first: Boolean,
    compactDistance: Boolean,
    favourites: List<FavouriteItemModel>,
    distanceFormatter: DistanceContext,
): List<Any> {
    return buildList {
        // Group names are split on commas and trimmed, and unknown names are dropped, so "places,
        // routes,foo" gives Places then Routes. Sections appear in that order, and a name listed
        // twice builds its section twice.
        config.searchResultTypes
            .split(",")
            .mapNotNull {
                when (it.trim()) {
                    "places" -> SearchResultGroup.Places
                    "routes" -> SearchResultGroup.Routes
                    "transit_stops" -> SearchResultGroup.TransitStops
                    else -> null
                }
            }.forEachIndexed { index, it ->
                when (it) {
                    SearchResultGroup.Places -> {
                        // Custom locations come before places in the section, and each keeps its
                        // order from the input.
                        val places = filterIsInstance<SearchItemModel.CustomLocation>() +
                            filterIsInstance<SearchItemModel.Place>()

                        // An empty group adds nothing, not even a heading, but index still counts
                        // it. With "places,routes" and no places, the routes heading gets first =
                        // false and keyline_24 padding.
                        when (places.isNotEmpty()) {
                            true -> addAll(
                                buildSection(
                                    application = context,
                                    labelResId = R.string.results_section_places,
                                    labelId = "places_heading",
                                    first = first && index == 0,
                                    items = places,
                                    location = location,
                                    compactDistance = compactDistance,
                                    favourites = favourites,
                                    distanceContext = distanceFormatter,
                                )
                            )
                            false -> Unit
                        }
                    }

                    SearchResultGroup.TransitStops -> {
                        val stops = filterIsInstance<SearchItemModel.TransitStop>()
                        when (stops.isNotEmpty()) {
                            true -> addAll(
                                buildSection(
                                    application = context,
                                    labelResId = R.string.results_section_stops,
                                    labelId = "stops_heading",
                                    first = first && index == 0,
                                    items = stops,
                                    location = location,
                                    compactDistance = compactDistance,
                                    favourites = favourites,
                                    distanceContext = distanceFormatter,
                                )
                            )
                            false -> Unit
                        }
                    }

                    SearchResultGroup.Routes -> {
                        val routes = filterIsInstance<SearchItemModel.Route>()
                        when (routes.isNotEmpty()) {
                            true -> addAll(
                                buildSection(
                                    application = context,
                                    labelResId = R.string.results_section_routes,
                                    labelId = "routes_heading",
                                    first = first && index == 0,
                                    items = routes,
                                    location = location,
                                    compactDistance = compactDistance,
                                    favourites = favourites,
                                    distanceContext = distanceFormatter,
                                )
                            )
                            false -> Unit
                        }
                    }
                }
            }
    }
}
