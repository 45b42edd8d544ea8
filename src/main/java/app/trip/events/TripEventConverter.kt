/*
 * Converts trip records to and from nested string-keyed maps. encode writes the trip id plus one
 * map per start or end event, turns numbers into strings and nests an optional location map.
 * decode reverses this for format versions 0 and 1, reading locations through parseLocation and
 * dropping any event whose required fields are absent or malformed. Version 0 maps carry a ticket
 * id in place of the token.
 */
package app.trip.events

import mapping.Deserializer
import mapping.MapEncoder
import co.zenbevo.android.lib.location.GPSLocationModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object TripEventConverter : Deserializer, MapEncoder {

    /**
     * All six fields are required: a missing key or a value whose string form is not a number
     * returns null, so the String "1.5" and the Double 1.5 both parse as a latitude.
     */
    @JvmStatic
    fun parseLocation(map: Map<String, Any>): GPSLocationModel? {
        val latitude = (map["LATITUDE"])?.toString()?.toDoubleOrNull() ?: return null
        val longitude = (map["LONGITUDE"])?.toString()?.toDoubleOrNull() ?: return null
        // Unlike the numeric fields, a malformed timestamp does not become null, because
        // ZonedDateTime.parse throws DateTimeParseException; the text must carry an offset such as
        // +01:00.
        val dateTime = (map["TIMESTAMP"])?.toString()?.let {
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } ?: return null
        val accuracy = (map["ACCURACY"])?.toString()?.toDoubleOrNull() ?: return null
        val elevation = (map["ELEVATION"])?.toString()?.toDoubleOrNull() ?: return null
        val bearing = (map["BEARING"])?.toString()?.toDoubleOrNull() ?: return null

        return GPSLocationModel(
            latitude,
            longitude,
            dateTime,
            accuracy,
            elevation,
            bearing,
        )
    }

    override fun encode(item: Any): Map<String, Any?> {
        val record = item as TripRecord
        val tripId = "TRIP_ID" to record.tripId
        val events = record.events.map { event ->
            val type = when (event) {
                is StartEvent -> "START"
                is EndEvent -> "END"
            } // No default case - ensures this will recompile if new variants are added

            listOf(
                "TYPE" to type,
                "LOCATION" to event.location?.let {
                    mapOf(
                        "LATITUDE" to "${it.latitude}",
                        "LONGITUDE" to "${it.longitude}",
                        "TIMESTAMP" to it.dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        "ACCURACY" to "${it.accuracy}",
                        "ELEVATION" to "${it.elevation}",
                        "BEARING" to "${it.bearing}",
                    )
                },
                "TOKEN" to event.token,
                "TAG" to event.tag,
                "TIMESTAMP" to "${event.timestamp}",
                "METADATA" to event.metadata,
                "EVENT_PROBABILITY" to "${event.probability}",
                "TRIP_TRACKING" to (event as? StartEvent)?.tracking,
            ).toMap()
        }

        return mapOf(
            tripId,
            "EVENTS" to events,
        )
    }

    override fun decode(version: Int, map: Map<String, Any?>) =
        if (version !in listOf(TripEventConverter.VERSION, 0)) {
            null
        } else {
            val m = map as LinkedHashMap<String, Any>
            // A missing TRIP_ID makes the whole result null, while a missing or non-list EVENTS
            // gives a record with no events.
            val tripId = m["TRIP_ID"]?.toString()
            val events = m["EVENTS"] as? List<Map<String, Any>>

            tripId?.let {
                TripRecord(
                    tripId,
                    events?.mapNotNull { eventMap ->
                        when (eventMap["TYPE"]) {
                            "START" -> {
                                StartEvent(
                                    location = (eventMap["LOCATION"] as? Map<String, Any>)?.let { parseLocation(it) },
                                    token = if (version == 0) {
                                        (eventMap["TICKET_ID"]?.toString()?.let { "Ticket:$it" }) as String?
                                    } else {
                                        eventMap["TOKEN"]?.toString()
                                    },
                                    tag = eventMap["TAG"]?.toString(),
                                    timestamp = (eventMap["TIMESTAMP"]?.toString()?.let {
                                        ZonedDateTime.parse(
                                            it
                                        )
                                    }) ?: return@mapNotNull null,
                                    metadata = (eventMap["METADATA"]) as? Map<String, Any>
                                        ?: return@mapNotNull null,
                                    probability = (eventMap["EVENT_PROBABILITY"]?.toString()?.toDoubleOrNull()) ?: return@mapNotNull null,
                                    tracking = (eventMap["TRIP_TRACKING"]) as? Boolean
                                        ?: return@mapNotNull null,
                                )
                            }
                            "END" -> {
                                EndEvent(
                                    location = (eventMap["LOCATION"] as? Map<String, Any>)?.let { parseLocation(it) },
                                    token = if (version == 0) {
                                        (eventMap["TICKET_ID"]?.toString()?.let { "Ticket:$it" }) as String?
                                    } else {
                                        eventMap["TOKEN"]?.toString()
                                    },
                                    tag = eventMap["TAG"]?.toString(),
                                    timestamp = (eventMap["TIMESTAMP"]?.toString()?.let {
                                        ZonedDateTime.parse(
                                            it
                                        )
                                    }) ?: return@mapNotNull null,
                                    metadata = (eventMap["METADATA"]) as? Map<String, Any>
                                        ?: return@mapNotNull null,
                                    probability = (eventMap["EVENT_PROBABILITY"]?.toString()?.toDoubleOrNull()) ?: return@mapNotNull null,
                                )
                            }
                            else -> null
                        }
                    } ?: emptyList(),
                )
            }
        }

    /**
     * This is the format version that encode writes; decode still reads version 0 maps.
     */
    internal const val VERSION = 1
    override val version: Int
        get() = TripEventConverter.VERSION
}
