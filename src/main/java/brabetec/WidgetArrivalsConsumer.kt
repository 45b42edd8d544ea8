/*
 * Tells FavouritesWidgetProvider whether one widget has items to show for one stop, either from a
 * stored list or from a freshly fetched arrival model. With kind 0 only the emptiness of the
 * stored list matters: an empty list sends NOTHING_EXPECTED, and a non-empty one sends ARRIVALS.
 * Any other kind builds items in a fixed order: at most one disruption item, then one item per
 * frequent line and destination group, then one per scheduled arrival, then one per resource. That
 * list is saved per widget with a timestamp in the user store, and only then is the same empty or
 * non-empty broadcast chosen.
 */
package brabetec

import app.functions.DisruptionSeverityComparator
import app.util2.arrivalSummary
import app.util2.formatClock
import app.util2.formatShortTime
import app.util2.formatWaitTime
import app.util2.minutesUntil
import app.util2.occupancyLevel
import app.util2.putString
import app.util2.scheduledArrival
import prefs.StringListPrefs
import app.util2.toAlert
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalType
import co.zenbevo.android.lib.transit_api.model.TransitStopDisruptionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import io.reactivex.rxjava3.functions.Consumer
import android.content.Intent
import java.io.Serializable
import java.time.ZonedDateTime
import travel.ticketless.app.R
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider
import travel.ticketless.app.widget.favourites.model.WidgetArrivalListItem
import travel.ticketless.app.widget.favourites.model.WidgetArrivalListMapper
import travel.ticketless.app.widget.favourites.worker.FavouritesBrabeTec

// kind 0 reports stored items, any other kind builds and stores items from a fetched arrival list
class WidgetArrivalsConsumer(
    val worker: FavouritesBrabeTec,
    val stopId: String,
    val widgetId: Int,
    val kind: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Generic types are erased, so at runtime this checks only that the value is a
                // List, and the items themselves are never read.
                val storedItems = value as List<WidgetArrivalListItem>
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker returning stored arrivals for stop $stopId" }
                val context = worker.applicationContext
                // For example, [] sends NOTHING_EXPECTED, and a list of one item sends ARRIVALS.
                if (storedItems.isEmpty()) {
                    context.sendBroadcast(
                        Intent(
                            context,
                            FavouritesWidgetProvider::class.java,
                        ).apply {
                            action = "travel.ticketless.app.widgets.favourites.NOTHING_EXPECTED"
                            putExtra("widget_id", widgetId as Serializable)
                        },
                    )
                } else {
                    context.sendBroadcast(
                        Intent(
                            context,
                            FavouritesWidgetProvider::class.java,
                        ).apply {
                            action = "travel.ticketless.app.widgets.favourites.ARRIVALS"
                            putExtra("widget_id", widgetId as Serializable)
                        },
                    )
                }
            }

            else -> {
                val arrivalListModel = value as TransitStopArrivalListModel
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker fetching arrivals for stop $stopId" }
                val listItems = mutableListOf<WidgetArrivalListItem>()

                // Dismissed ids come from the GLOBAL store under a key with no widget id, so they
                // apply to all widgets, and a missing preference means nothing is filtered out.
                val dismissedIds = StringListPrefs.get(
                    worker.storeManager.getStore(StoreManager.StoreType.GLOBAL),
                    "dismissed_disruption_ids",
                ) ?: emptyList()
                // An empty disruption list becomes null rather than an empty list, so the chain
                // below yields no item; otherwise alerts are ordered by
                // DisruptionSeverityComparator before conversion.
                val routeDisruptions = arrivalListModel.disruptions
                    .takeIf(List<TransitStopDisruptionModel>::isNotEmpty)
                    ?.sortedWith(DisruptionSeverityComparator)
                    ?.map { it.toAlert() }
                // Example: with sorted alerts [A, B] and A dismissed, B is displayed, yet the item
                // still carries both A and B; the id depends only on the primary code, so it stays
                // the same across refreshes of the same stop.
                val disruptionItem = routeDisruptions
                    ?.firstOrNull { it.id !in dismissedIds }
                    ?.let { alert ->
                        WidgetArrivalListItem.Disruption(
                            itemId = "disruptions_${arrivalListModel.primaryCode}".hashCode().toLong(),
                            primaryCode = arrivalListModel.primaryCode,
                            disruptions = ArrayList(routeDisruptions!!),
                            displayDisruption = alert,
                        )
                    }
                disruptionItem?.let(listItems::add)

                // Departures win whenever they are non-empty, and arrivals are used only as a
                // fallback; if both are empty, no service items are added.
                val arrivals = arrivalListModel.departures
                    .takeIf { it.isNotEmpty() }
                    ?: arrivalListModel.arrivals.takeIf { it.isNotEmpty() }
                if (arrivals != null) {
                    // Unknown types are dropped, and partition keeps the original order within
                    // each half.
                    val (frequentArrivals, regularArrivals) = arrivals
                        .filter { it.type != TransitStopArrivalType.Unknown }
                        .partition { it.type == TransitStopArrivalType.Frequent }

                    frequentArrivals
                        .groupBy { it.lineName to it.destination }
                        .forEach { (_, groupedArrivals) ->
                            val firstArrival = groupedArrivals.first()
                            listItems.add(
                                WidgetArrivalListItem.Frequent(
                                    itemId = firstArrival.id.hashCode().toLong(),
                                    primaryCode = arrivalListModel.primaryCode,
                                    routeName = firstArrival.lineName,
                                    destination = firstArrival.destination,
                                    scheduledTime = firstArrival.scheduledTime
                                        ?.formatShortTime(),
                                    realTime = firstArrival.estimatedTime?.let { expectedTime ->
                                        expectedTime.formatWaitTime(
                                            context = worker.applicationContext,
                                            config = worker.getConfig(),
                                            responseTime = firstArrival.scheduledArrival(),
                                        )
                                    },
                                    predictedOccupancyLevel = firstArrival.occupancyLevel(worker.getConfig()),
                                    additionalArrivals = groupedArrivals.arrivalSummary(worker.applicationContext, worker.getConfig()),
                                ),
                            )
                        }

                    // Each regular arrival yields one Scheduled item, and stateText is null
                    // whenever there is no estimated time, whatever the status.
                    regularArrivals.map { arrival ->
                        val stateText = arrival.estimatedTime?.let { expectedTime ->
                            when (arrival.serviceStatus?.status) {
                                null -> {
                                    // With no status, the label is "now" when minutesUntil gives 0
                                    // and "due" otherwise; for example, 0 gives arrivals_now and 4
                                    // gives arrivals_due.
                                    if (expectedTime.minutesUntil(arrival.scheduledArrival(), worker.getConfig(), false) == 0) {
                                        worker.applicationContext.getString(R.string.arrivals_now)
                                    } else {
                                        worker.applicationContext.getString(R.string.arrivals_due)
                                    }
                                }

                                TransitStopServiceStatusType.Cancelled -> {
                                    worker.applicationContext.getString(R.string.arrivals_cancelled)
                                }

                                TransitStopServiceStatusType.Delayed -> {
                                    // A delayed service shows its estimated clock time instead of
                                    // a text label.
                                    expectedTime.formatClock(worker.applicationContext)
                                }

                                TransitStopServiceStatusType.Stopped -> {
                                    worker.applicationContext.getString(R.string.stopped)
                                }
                            }
                        }
                        WidgetArrivalListItem.Scheduled(
                            itemId = arrival.id.hashCode().toLong(),
                            primaryCode = arrivalListModel.primaryCode,
                            routeName = arrival.lineName,
                            serviceStatus = arrival.serviceStatus,
                            scheduledTime = arrival.scheduledTime?.formatShortTime(),
                            realTime = stateText,
                            predictedOccupancyLevel = arrival.occupancyLevel(worker.getConfig()),
                            destination = arrival.destination,
                            grouping = arrival.groupName,
                        )
                    }.let(listItems::addAll)
                }

                // Resources are appended last; a missing name becomes an empty string and a
                // missing capacity becomes 0.
                arrivalListModel.resources
                    .takeIf { it.isNotEmpty() }
                    ?.map { resource ->
                        WidgetArrivalListItem.Resource(
                            itemId = resource.id.hashCode().toLong(),
                            primaryCode = arrivalListModel.primaryCode,
                            type = resource.type,
                            routeName = resource.name.orEmpty(),
                            available = resource.available,
                            capacity = resource.capacity ?: 0,
                        )
                    }
                    ?.let(listItems::addAll)

                // toList copies the builder, so the stored and checked list is a separate
                // read-only snapshot.
                val widgetItems = listItems.toList()
                worker.log(LogLevel.DEBUG) { "---> Widget list items ${widgetItems.size}" }
                // The key includes the widget id, so two widgets showing the same stop keep
                // separate lists.
                worker.getUserStore().put(
                    "widget_arrivals_$widgetId",
                    widgetItems,
                    WidgetArrivalListMapper,
                )
                // The timestamp is ZonedDateTime's ISO text with offset and zone id, written after
                // the list.
                worker.getUserStore().putString(
                    "widget_timestamp_$widgetId",
                    value = ZonedDateTime.now().toString(),
                )
                val context = worker.applicationContext
                // A disruption or resource item on its own makes the list non-empty, so ARRIVALS
                // is sent even when no services are listed.
                if (widgetItems.isEmpty()) {
                    context.sendBroadcast(
                        Intent(
                            context,
                            FavouritesWidgetProvider::class.java,
                        ).apply {
                            action = "travel.ticketless.app.widgets.favourites.NOTHING_EXPECTED"
                            putExtra("widget_id", widgetId as Serializable)
                        },
                    )
                } else {
                    context.sendBroadcast(
                        Intent(
                            context,
                            FavouritesWidgetProvider::class.java,
                        ).apply {
                            action = "travel.ticketless.app.widgets.favourites.ARRIVALS"
                            putExtra("widget_id", widgetId as Serializable)
                        },
                    )
                }
            }
        }
    }
}
