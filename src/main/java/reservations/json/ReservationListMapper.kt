/*
 * Converts a ReservationListModel to and from a tree of string-keyed maps and lists. It reads two
 * stored layouts: version 0 keeps each stop as flat id and name fields, and version 1 keeps each
 * stop as a nested map. It always writes the version 1 layout. decode hands off to parse, and
 * encode hands off to toMap. The version property reports 1, which is the layout toMap produces. A
 * missing required field or an unrecognised enum string makes parse return null for the whole list
 * rather than a partial list.
 */
package reservations.json

import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStopModel
import mapping.Deserializer
import mapping.MapEncoder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Stateless singleton, so one instance serves both the encoding and the decoding role.
 */
object ReservationListMapper : MapEncoder, Deserializer {

    /**
     * parse accepts Map<*, *>, so the String-keyed map passes straight through.
     */
    override fun decode(version: Int, map: Map<String, Any?>): Any? = parse(version, map)

    /**
     * The version number selects the layout branch, and any version other than 0 or 1 yields null.
     * A successful call returns a ReservationListModel typed as Any?.
     */
    fun parse(version: Int, json: Map<*, *>): Any? { return when (version) {
        // Version 0 stores origin and destination as flat id/name fields on each item
        0 -> {
            // The safe cast only checks that ITEMS is a List, because the element type is erased.
            // A missing or non-list ITEMS value reaches the elvis below and parse returns null.
            val items = json["ITEMS"]?.let {
                it as? List<Map<*, *>>
            }?.map {
                // map is inline, so each return@parse null leaves parse itself, not just this
                // lambda. For example, if the second of three items lacks TripId, the result is
                // null, not a two-item list. Version 0 supplies only id and name for each stop,
                // leaving any other stop properties to the constructor's defaults.
                ReservationModel(
                        id = it["Id"]?.toString() ?: return@parse null,
                        tripId = it["TripId"]?.toString() ?: return@parse null,
                        routeName = it["RouteName"]?.toString() ?: return@parse null,
                        origin = ReservationStopModel(
                                stopId = it["OriginStopId"]?.toString() ?: return@parse null,
                                stopName = it["OriginStopName"]?.toString() ?: return@parse null
                        ),
                        destination = ReservationStopModel(
                                stopId = it["DestinationStopId"]?.toString() ?: return@parse null,
                                stopName = it["DestinationStopName"]?.toString() ?: return@parse null
                        ),
                        scheduledTripStartTime = it["ScheduledTripStartTime"]?.toString()?.let {
                            // A missing start time gives null and so a null result. A present
                            // string that does not match ISO_ZONED_DATE_TIME makes
                            // ZonedDateTime.parse throw DateTimeParseException instead.
                            ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                        } ?: return@parse null,
                        scheduledTripEndTime = it["ScheduledTripEndTime"]?.toString()?.let {
                            // Same rule as the start time: a missing value gives a null result,
                            // and a malformed one throws.
                            ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                        } ?: return@parse null,
                        status = when (it["Status"]?.toString()) {
                            "Cancelled" -> ReservationStatusModel.Cancelled
                            "Reserved" -> ReservationStatusModel.Reserved
                            "Expired" -> ReservationStatusModel.Expired
                            else -> return@parse null
                        },
                        passengers = it["Passengers"]?.let {
                            // This is a hard cast, unlike the safe cast on ITEMS. A Passengers
                            // value that is not a list throws ClassCastException, while a missing
                            // key yields null through the elvis after map.
                            it as List<Map<*, *>>
                        }?.map {
                            // Label is optional. Type is matched against the raw value without
                            // toString, so only a String equal to "Adult" or "Child" matches.
                            // Count goes through toString then toIntOrNull, so 2 and "2" both give
                            // 2, but a Double 2.0 becomes "2.0", fails, and discards the whole
                            // list.
                            ReservationPassengerModel(
                                    label = it["Label"]?.toString(),
                                    type = when (it["Type"]) {
                                        "Adult" -> ReservationPassengerTypeModel.Adult
                                        "Child" -> ReservationPassengerTypeModel.Child
                                        else -> return@parse null
                                    },
                                    count = it["Count"]?.toString()?.toIntOrNull() ?: return@parse null
                            )
                        } ?: return@parse null
                )
            } ?: return@parse null

            // The list is assembled only after every item has been built. TIMESTAMP is read with
            // the same ISO zoned format that toMap writes.
            ReservationListModel(
                    timestamp = ZonedDateTime.parse(json["TIMESTAMP"]?.toString(), DateTimeFormatter.ISO_ZONED_DATE_TIME) ?: return@parse null,
                    items = items
            )
        }
        // Version 1 stores origin and destination as nested stop maps
        1 -> {
            // Version 1 uses the same ITEMS and field rules as version 0, except for how stops are
            // stored.
            val items = json["ITEMS"]?.let {
                it as? List<Map<*, *>>
            }?.map {
                // Origin and Destination must each be a nested map holding StopId and StopName, or
                // parse returns null. StopIndicator and Locality may be absent and then become
                // null.
                ReservationModel(
                        id = it["Id"]?.toString() ?: return@parse null,
                        tripId = it["TripId"]?.toString() ?: return@parse null,
                        routeName = it["RouteName"]?.toString() ?: return@parse null,
                        origin = (it["Origin"] as? Map<*, *>)?.let { origin ->
                            ReservationStopModel(
                                    stopId = origin["StopId"]?.toString() ?: return@parse null,
                                    stopName = origin["StopName"]?.toString() ?: return@parse null,
                                    stopIndicator = origin["StopIndicator"]?.toString(),
                                    locality = origin["Locality"]?.toString()
                            )
                        } ?: return@parse null,
                        destination = (it["Destination"] as? Map<*, *>)?.let { destination ->
                            ReservationStopModel(
                                    stopId = destination["StopId"]?.toString() ?: return@parse null,
                                    stopName = destination["StopName"]?.toString() ?: return@parse null,
                                    stopIndicator = destination["StopIndicator"]?.toString(),
                                    locality = destination["Locality"]?.toString()
                            )
                        } ?: return@parse null,
                        scheduledTripStartTime = it["ScheduledTripStartTime"]?.toString()?.let {
                            // Same start-time rule as version 0: a missing value gives a null
                            // result, and a malformed one throws.
                            ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                        } ?: return@parse null,
                        scheduledTripEndTime = it["ScheduledTripEndTime"]?.toString()?.let {
                            ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                        } ?: return@parse null,
                        status = when (it["Status"]?.toString()) {
                            "Cancelled" -> ReservationStatusModel.Cancelled
                            "Reserved" -> ReservationStatusModel.Reserved
                            "Expired" -> ReservationStatusModel.Expired
                            else -> return@parse null
                        },
                        passengers = it["Passengers"]?.let {
                            // Same hard cast as version 0, so a non-list Passengers value throws
                            // rather than returning null.
                            it as List<Map<*, *>>
                        }?.map {
                            // Passenger parsing matches version 0, including the Count conversion
                            // through toString and toIntOrNull.
                            ReservationPassengerModel(
                                    label = it["Label"]?.toString(),
                                    type = when (it["Type"]) {
                                        "Adult" -> ReservationPassengerTypeModel.Adult
                                        "Child" -> ReservationPassengerTypeModel.Child
                                        else -> return@parse null
                                    },
                                    count = it["Count"]?.toString()?.toIntOrNull() ?: return@parse null
                            )
                        } ?: return@parse null
                )
            } ?: return@parse null

            // Built the same way as the version 0 result, from the fully parsed items and
            // TIMESTAMP.
            ReservationListModel(
                    timestamp = ZonedDateTime.parse(json["TIMESTAMP"]?.toString(), DateTimeFormatter.ISO_ZONED_DATE_TIME) ?: return@parse null,
                    items = items
            )
        }
        else -> null
    } }

    /**
     * Matches the layout written by toMap, which is the one read by parse's version 1 branch.
     */
    override val version: Int
        get() = 1

    /**
     * toMap casts its argument, so passing anything other than a ReservationListModel throws
     * ClassCastException.
     */
    override fun encode(value: Any): Map<String, Any?> = toMap(value)

    /**
     * Writes the nested version 1 layout. Null optional stop fields and labels are stored as null
     * entries rather than omitted, and parse reads those back as null via ?.toString().
     */
    fun toMap(item: Any) = (item as ReservationListModel).let {
        mapOf(
                "ITEMS" to it.items.map {
                    // Each item map uses the same keys the version 1 branch of parse looks up, so
                    // a written list can be read back.
                    mapOf(
                            "Id" to it.id,
                            "TripId" to it.tripId,
                            "RouteName" to it.routeName,
                            "Origin" to it.origin.let { origin ->
                                mapOf(
                                        "StopId" to origin.stopId,
                                        "StopName" to origin.stopName,
                                        "StopIndicator" to origin.stopIndicator,
                                        "Locality" to origin.locality
                                )
                            },
                            "Destination" to it.destination.let { destination ->
                                mapOf(
                                        "StopId" to destination.stopId,
                                        "StopName" to destination.stopName,
                                        "StopIndicator" to destination.stopIndicator,
                                        "Locality" to destination.locality
                                )
                            },
                            "ScheduledTripStartTime" to it.scheduledTripStartTime.format(DateTimeFormatter.ISO_ZONED_DATE_TIME),
                            "ScheduledTripEndTime" to it.scheduledTripEndTime.format(DateTimeFormatter.ISO_ZONED_DATE_TIME),
                            "Status" to when (it.status) {
                                // These strings are the ones parse accepts. Because this when is
                                // used as a value, it must cover every ReservationStatusModel
                                // constant, so adding a constant forces an update here and a
                                // matching case in both parse branches.
                                ReservationStatusModel.Reserved -> "Reserved"
                                ReservationStatusModel.Cancelled -> "Cancelled"
                                ReservationStatusModel.Expired -> "Expired"
                            },
                            "Passengers" to it.passengers.map {
                                // Count is written as a string. parse turns it back into an Int
                                // through toString and toIntOrNull.
                                mapOf(
                                        "Label" to it.label,
                                        "Type" to when (it.type) {
                                            // Same exhaustiveness rule as Status, and the names
                                            // match the String cases parse compares against.
                                            ReservationPassengerTypeModel.Adult -> "Adult"
                                            ReservationPassengerTypeModel.Child -> "Child"
                                        },
                                        "Count" to it.count.toString()
                                )
                            }
                    )
                },
                "TIMESTAMP" to it.timestamp.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
        )
    }

}
