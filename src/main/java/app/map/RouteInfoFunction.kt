/*
 * A single function object that does one of four jobs, chosen by kind, taking its inputs from six
 * untyped slots filled at construction. Kind 0 puts a selected-stop summary into a RouteInfoState.
 * Kind 1 writes purchase extras into an Intent. Kind 2 creates a payment session using the
 * caller's authorization header. Any other kind, including the 3 set by the typed constructor,
 * turns a stop-list outcome into nearby-stop rows and a payload. Each slot must hold the exact
 * type its branch casts to, or invoke throws a ClassCastException.
 */
package app.map

import android.app.Application
import android.content.Intent
import app.favourites.rows.Divider100Item as DividerItem
import app.favourites.rows.GroupHeadingItem
import app.favourites.rows.TransitStopItem
import app.stops.NearbyStopsViewModel
import app.stops.StopDistanceComparator
import app.stops.StopsPayload
import app.stops.StopsViewModelCallbacks
import app.util2.DistanceCalculator
import app.util2.IntentLauncher
import app.util2.ClockAndCurveUtils as TimeUtils
import app.util2.TransitStopIcons
import app.settings.nearbyStopLimit
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.purchase_api.impl.ZenbeVoPurchaseManager as PurchaseApiImpl
import co.zenbevo.android.lib.purchase_api.model.request.PaymentSessionRequestModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import E8.DefinitionLambda as DistanceTextFunction
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Optional
import outcome.Outcome
import accountapi.AuthenticatedUser as PaymentKey
import travel.ticketless.app.activities.purchase.PurchaseContract
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

class RouteInfoFunction : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke; each slot's meaning depends on this value.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val sixth: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        outcome: Outcome<*>?,
        location: Optional<*>?,
        locationEnabled: Boolean?,
        favourites: List<*>?,
        viewModel: NearbyStopsViewModel?,
        useMetric: Boolean?,
    ) {
        // The typed nearby-stops entry maps its arguments into the slots where the default branch
        // reads them: favourites go to second, location to third, the view model to fourth, the
        // metric flag to fifth and the location-enabled flag to sixth.
        kind = 3
        first = outcome
        third = location
        sixth = locationEnabled
        second = favourites
        fourth = viewModel
        fifth = useMetric
    }

    /**
     * General constructor that takes any kind; slots are stored exactly as passed, with no checks.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Kind 0 slots: first is a pair whose first element is the shown stop, second is the
            // route view model, third is an Optional pair naming the stop to measure to, fourth is
            // an Optional time, fifth is an Optional GPS location and sixth is the metric flag.
            0 -> {
                val state = arg as RouteInfoState
                val stop = (first as Pair<*, *>).first as TransitStopModel
                val viewModel = second as RouteInformationViewModel
                val icon = TransitStopIcons.getStopIcon(stop, viewModel.stopIconStyle)
                val name = stop.name
                val pair = (third as Optional<*>).orElse(null) as Pair<*, *>?
                var distance: String? = null
                // Distance is formatted only when the pair, its stop and a location are all
                // present; it is measured to the pair's stop, not to the shown stop.
                if (pair != null) {
                    val targetStop = pair.first as TransitStopModel?
                    if (targetStop != null) {
                        val location = (fifth as Optional<*>).orElse(null) as GPSLocationModel?
                        if (location != null) {
                            distance = DistanceCalculator.formatDistance(
                                location,
                                targetStop.location,
                                viewModel.distanceSettings,
                                sixth as Boolean,
                                DistanceTextFunction(10),
                            )
                        }
                    }
                }
                val distanceText = distance ?: ""
                val time = (fourth as Optional<*>).orElse(null) as LocalDateTime?
                val strings = viewModel.strings
                val timeText: String
                // A missing time shows a fixed resource string instead.
                if (time == null) {
                    timeText = strings.context.getString(2132018651)
                } else {
                    // Start of tomorrow is now plus one day, truncated to midnight. At 15:40 that
                    // gives 00:00 tomorrow. Because the check below is strictly greater, a time of
                    // exactly 00:00 tomorrow still shows the time only, while 00:01 tomorrow shows
                    // date and time.
                    val startOfTomorrow = TimeUtils.now(viewModel.clock).plusDays(1L).truncatedTo(ChronoUnit.DAYS).toLocalDateTime()
                    val timeFormatter = viewModel.timeFormatter
                    // Times after today also show the date
                    timeText = if (time > startOfTomorrow) {
                        strings.context.getString(
                            2132018652,
                            time.format(viewModel.dateFormatter.value),
                            time.format(timeFormatter.value),
                        )
                    } else {
                        time.format(timeFormatter.value)
                    }
                }
                // Only selectedStop changes; every other field of the incoming state is kept.
                return state.copy(selectedStop = SelectedStop(icon, name, distanceText, timeText))
            }
            // Kind 1 slots map in order to agency id, product, variant id, smartcard id, coupon
            // code and purchase type. The intent is changed in place, so Unit is returned.
            1 -> {
                val intent = arg as Intent
                IntentLauncher.putAgencyId(intent, first as String?)
                intent.putExtra("PRODUCT", second as ProductModel?)
                intent.putExtra("VARIANT_ID", third as String?)
                intent.putExtra("SMARTCARD_ID", fourth as String?)
                intent.putExtra("COUPON_CODE", fifth as String?)
                intent.putExtra("PURCHASE_TYPE", sixth as PurchaseContract.PurchaseType?)
                return Unit
            }
            // Kind 2: first is the purchase manager whose billing client makes the call, and
            // second is passed as its own argument. Third to sixth form the request body; third
            // and fourth must be non-null strings, while fifth and sixth may be null. The call's
            // result is returned as is.
            2 -> {
                val paymentKey = arg as PaymentKey
                val service = (first as PurchaseApiImpl).billingClient
                val token = paymentKey.token.getAuthorizationHeader()
                val request = PaymentSessionRequestModel(
                    third as String,
                    fourth as String,
                    fifth as String?,
                    sixth as String?,
                )
                return service.createPaymentSession(token, second as String, request)
            }
            else -> {
                // Default kind: when the outcome has no data or no stops, the rows are empty, but
                // a payload is still returned with the location and the sixth flag.
                val stopList = (first as Outcome<*>).data() as TransitStopListModel?
                val locationOptional = third as Optional<*>
                val stops = stopList?.stops
                val items: List<Any> = if (stops != null) {
                    val viewModel = fourth as NearbyStopsViewModel
                    // Each stop becomes one row. Its favourite title comes from the first
                    // favourite whose id equals the stop's primary code. With no location, its
                    // distance is null.
                    var rows: List<TransitStopItem> = stops.map { stop ->
                        val favourite = (second as List<*>)
                            .firstOrNull { (it as FavouriteItemModel).id == stop.primaryCode } as FavouriteItemModel?
                        val favouriteName = favourite?.title
                        val location = locationOptional.orElse(null) as GPSLocationModel?
                        val distance = if (location != null) {
                            DistanceCalculator.formatDistance(
                                location,
                                stop.location,
                                viewModel.appConfig,
                                fifth as Boolean,
                                StopsViewModelCallbacks(viewModel, 4),
                            )
                        } else {
                            null
                        }
                        TransitStopItem(stop, favouriteName, distance)
                    }
                    val location = locationOptional.orElse(null) as GPSLocationModel?
                    if (location != null) {
                        // Sorting happens before the limit. With 12 stops and a limit of 5, a
                        // known location keeps the 5 nearest; without a location it keeps the
                        // first 5 in list order.
                        rows = rows.sortedWith(StopDistanceComparator(location, 0))
                    }
                    // A limit of zero or less keeps every stop
                    val limit = viewModel.settings.nearbyStopLimit()
                    if (limit > 0) {
                        rows = rows.take(limit)
                    }
                    buildList {
                        // Duplicates by primary code are removed after the limit, keeping the
                        // first one, so fewer rows than the limit can remain.
                        val uniqueRows = rows.distinctBy { it.transitStop.primaryCode }
                        // Row 0 gets a closest-stop heading with no top padding, and row 1 gets an
                        // other-stops heading padded by a dimension resource. Later rows get no
                        // heading.
                        uniqueRows.forEachIndexed { index, item ->
                            if (index == 0) {
                                val title = viewModel.getApplication<Application>().getString(2132018334)
                                add(GroupHeadingItem("header_closest_stop", title, 0))
                            } else if (index == 1) {
                                val title = viewModel.getApplication<Application>().getString(2132018335)
                                val topPadding = viewModel.getApplication<Application>().resources
                                    .getDimensionPixelSize(2131166236)
                                add(GroupHeadingItem("header_other", title, topPadding))
                            }
                            add(item)
                            // Every row except the last is followed by a divider keyed by its
                            // primary code. Three rows give: heading, row, divider, heading, row,
                            // divider, row.
                            if (index < uniqueRows.size - 1) {
                                add(DividerItem("divider_${item.transitStop.primaryCode}"))
                            }
                        }
                    }
                } else {
                    emptyList()
                }
                // The payload carries the same location read as a LocationModel, or null when none
                // is present.
                val location = locationOptional.orElse(null) as LocationModel?
                return StopsPayload(items, location, sixth as Boolean)
            }
        }
    }
}
