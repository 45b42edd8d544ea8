/*
 * Converts widget arrival rows of four kinds (scheduled, frequent, resource and disruption) into
 * nested string-keyed maps and back. encode tags each row with an "item_type" string and writes
 * enum fields as ordinal text and alert times as epoch-millisecond text. decode switches on that
 * tag, rebuilds the matching WidgetArrivalListItem and drops rows whose required fields are
 * missing. Disruption rows nest alerts, which alertToMap and alertFromMap convert in the same way.
 */
package travel.ticketless.app.widget.favourites.model

import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

import mapping.Deserializer
import mapping.MapEncoder

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * Converts widget arrival list items to and from plain maps; enum values are stored by ordinal.
 */
object WidgetArrivalListMapper : MapEncoder, Deserializer {
    /**
     * Because enums are stored by ordinal, reordering the constants of any enum used here changes
     * what existing maps decode to, and this number does not change with it.
     */
    override val version: Int = 0

    /**
     * Returns null for an unknown version, or when "items" is missing or is not a list; otherwise
     * returns a list, possibly empty, that holds only the rows that decoded.
     */
    override fun decode(version: Int, map: Map<String, Any?>): List<WidgetArrivalListItem>? {
        if (version != 0) {
            return null
        }
        val items = map["items"] as? List<*> ?: return null
        val result = ArrayList<WidgetArrivalListItem>(items.size)
        // Rows are added to the presized result. A row whose lambda yields null, including one
        // with any unknown item_type, is left out, so the output can be shorter than the input.
        items.map { it as Map<*, *> }
            .mapNotNullTo(result) {
                when (it["item_type"]) {
                    "scheduled" -> {
                        // id may be stored as a Long or as its text, since toString runs before
                        // toLongOrNull; for example, 42L and "42" both give 42, while "abc" drops
                        // the row.
                        val id = it["id"]?.toString()?.toLongOrNull() ?: return@mapNotNullTo null
                        val code = it["primary_code"]?.toString() ?: return@mapNotNullTo null
                        val routeName = it["route_name"]?.toString() ?: return@mapNotNullTo null
                        val destination = it["destination"]?.toString() ?: return@mapNotNullTo null
                        // A service_status map without "status" yields a null status instead of
                        // dropping the row; the value is the ordinal text written by encode, so
                        // "2" looks up index 2 in byOrdinal.
                        val statusType = (it["service_status"] as? Map<*,*>)?.let {
                            val statusRaw = it["status"]?.toString() ?: return@let null
                            TransitStopServiceStatusModel(
                                TransitStopServiceStatusType.byOrdinal[statusRaw.toInt()]
                            )
                        }
                        // Times and grouping are optional and kept as the stored text, so a row
                        // still decodes when they are absent.
                        val scheduled = it["scheduled_time"]?.toString()
                        val actual = it["real_time"]?.toString()
                        // Optional occupancy, stored by encode as ordinal text and turned back
                        // into a level through byOrdinal.
                        val occupancy = it["predicted_occupancy_level"]?.toString()?.let {
                            TicketlessOccupancyLevel.byOrdinal[it.toInt()]
                        }
                        val grouping = it["grouping"]?.toString()

                        return@mapNotNullTo WidgetArrivalListItem.Scheduled(
                            id,
                            code,
                            routeName,
                            destination,
                            statusType,
                            scheduled,
                            actual,
                            occupancy,
                            grouping
                        )
                    }
                    "frequent" -> {
                        // Needs the same required fields as a scheduled row but has no service
                        // status or grouping; the optional additional_arrivals text takes their
                        // place.
                        val id = it["id"]?.toString()?.toLongOrNull() ?: return@mapNotNullTo null
                        val code = it["primary_code"]?.toString() ?: return@mapNotNullTo null
                        val routeName = it["route_name"]?.toString() ?: return@mapNotNullTo null
                        val destination = it["destination"]?.toString() ?: return@mapNotNullTo null
                        val scheduled = it["scheduled_time"]?.toString()
                        val actual = it["real_time"]?.toString()
                        val occupancy = it["predicted_occupancy_level"]?.toString()?.let {
                            TicketlessOccupancyLevel.byOrdinal[it.toInt()]
                        }
                        val arrivals = it["additional_arrivals"]?.toString()

                        return@mapNotNullTo WidgetArrivalListItem.Frequent(
                            id,
                            code,
                            routeName,
                            destination,
                            scheduled,
                            actual,
                            occupancy,
                            arrivals
                        )
                    }
                    "resource" -> {
                        val id = it["id"]?.toString()?.toLongOrNull() ?: return@mapNotNullTo null
                        val code = it["primary_code"]?.toString() ?: return@mapNotNullTo null
                        // Unlike the other kinds, a resource row needs every field: the type
                        // ordinal and the capacity and available counts, which encode writes as
                        // decimal strings, must all be present or the row is dropped.
                        val resourceType = it["type"]?.toString()?.toInt()?.let {
                            TransitStopResourceType.byOrdinal[it]
                        } ?: return@mapNotNullTo null
                        val routeName = it["route_name"]?.toString() ?: return@mapNotNullTo null
                        val capacity = it["capacity"]?.toString()?.toInt() ?: return@mapNotNullTo null
                        val available = it["available"]?.toString()?.toInt() ?: return@mapNotNullTo null
                        return@mapNotNullTo WidgetArrivalListItem.Resource(id, code, resourceType, routeName, capacity, available)
                    }
                    "disruption" -> {
                        val disruptionId = it["id"]?.toString()?.toLongOrNull() ?: return@mapNotNullTo null
                        val code = it["primary_code"]?.toString() ?: return@mapNotNullTo null
                        // Both the alert list and the display alert must be present; an empty
                        // "items" list is still accepted and gives a disruption with no alerts.
                        val disruptions = (it["items"] as? List<*>)?.mapTo(ArrayList()) {
                            alertFromMap(it as Map<*, *>)
                        } ?: return@mapNotNullTo null
                        val display = (it["display_disruption"] as? Map<*, *>)?.let(WidgetArrivalListMapper::alertFromMap)
                            ?: return@mapNotNullTo null
                        return@mapNotNullTo WidgetArrivalListItem.Disruption(disruptionId, code, disruptions, display)
                    }
                    else -> null
                }
            }
        return result
    }

    /**
     * An absent id becomes the text "null" because toString is called on the null value. Absent
     * times give null, a missing severity falls back to Medium, and a routes value that is not a
     * list gives an empty list.
     */
    private fun alertFromMap(it: Map<*, *>): Alert {
        return Alert(
            it["id"].toString(),
            it["start_time"]?.toString()?.toLong()?.let {
                // Millisecond text becomes a time in the device's default zone; for example,
                // "60000" is one minute after the epoch. Only the instant survives, not the zone
                // the alert had when it was encoded.
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(it),
                    ZoneId.systemDefault()
                )
            },
            it["end_time"]?.toString()?.toLong()?.let {
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(it),
                    ZoneId.systemDefault()
                )
            },
            it["title"]?.toString(),
            it["severity"]?.toString()?.toInt()?.let(AlertPriority.byOrdinal::get)
                ?: AlertPriority.Medium,
            it["body"]?.toString(),
            it["url"]?.toString(),
            it["routes"] as? List<String> ?: emptyList()
        )
    }

    /**
     * Expects a list of WidgetArrivalListItem. Each row becomes a map whose keys match what decode
     * reads for its item_type, so a key renamed here must be renamed there too.
     */
    override fun encode(item: Any): Map<String, Any?> {
        val items = (item as List<WidgetArrivalListItem>).map {
            when (it) {
                is WidgetArrivalListItem.Scheduled -> mapOf(
                    "item_type" to "scheduled",
                    "id" to it.itemId,
                    "primary_code" to it.primaryCode,
                    "route_name" to it.routeName,
                    "destination" to it.destination,
                    "service_status" to it.serviceStatus?.let {
                        // Ordinal text written here is what decode turns back into a status type
                        // with toInt and byOrdinal.
                        mapOf("status" to it.status.ordinal.toString())
                    },
                    "scheduled_time" to it.scheduledTime,
                    "real_time" to it.realTime,
                    "predicted_occupancy_level" to it.predictedOccupancyLevel?.ordinal?.toString(),
                    "grouping" to it.grouping
                )
                is WidgetArrivalListItem.Frequent -> mapOf(
                    "item_type" to "frequent",
                    "id" to it.itemId,
                    "primary_code" to it.primaryCode,
                    "route_name" to it.routeName,
                    "destination" to it.destination,
                    "scheduled_time" to it.scheduledTime,
                    "real_time" to it.realTime,
                    "predicted_occupancy_level" to it.predictedOccupancyLevel?.ordinal?.toString(),
                    "additional_arrivals" to it.additionalArrivals
                )
                is WidgetArrivalListItem.Resource -> mapOf(
                    "item_type" to "resource",
                    "primary_code" to it.primaryCode,
                    "id" to it.itemId,
                    "type" to it.type.ordinal.toString(),
                    "route_name" to it.routeName,
                    "capacity" to it.capacity.toString(),
                    "available" to it.available.toString()
                )
                is WidgetArrivalListItem.Disruption -> mapOf(
                    "item_type" to "disruption",
                    "id" to it.itemId,
                    "primary_code" to it.primaryCode,
                    "items" to it.disruptions.map(::alertToMap),
                    "display_disruption" to alertToMap(it.displayDisruption)
                )
            }
        }
        // This is wrapped under "items" because decode reads the list from that key.
        return mapOf("items" to items)
    }

    /**
     * Does the reverse of alertFromMap: times go out as epoch-millisecond text and priority as
     * ordinal text, so a round trip keeps each instant but not its original zone.
     */
    private fun alertToMap(alert: Alert): Map<String, Any?> {
        return mapOf(
            "id" to alert.id,
            "start_time" to alert.startTime?.toInstant()?.toEpochMilli()?.toString(),
            "end_time" to alert.endTime?.toInstant()?.toEpochMilli()?.toString(),
            "title" to alert.title,
            "severity" to alert.priority.ordinal.toString(),
            "body" to alert.body,
            "url" to alert.url,
            "routes" to alert.routes
        )
    }
}
