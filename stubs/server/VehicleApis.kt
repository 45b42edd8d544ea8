// The vehicles API (app.vehicles.VehiclesApiService) and the vehicle details API (dvd.VehicleDetailsService) of the
// stand-in server, both under the vehicles base URL: the town's buses in a latitude/longitude box, each where the
// timetable (Town.kt) and the clock put it, and one bus's details from the operator's small fleet below.
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import server.Town.number
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object Fleet {
    /** One bus of the operator: [wifi] and [usb] only on the newer single deckers of route 1. */
    class Bus(val ref: String, val registration: String, val fleetNumber: String, val route: Town.Route, val subType: String,
              val make: String, val model: String, val year: Int, val wheelchairSpaces: Int, val wifi: Boolean, val usb: Boolean)

    /** Four buses a route: two work each direction, taking its trips in turn. */
    val buses = listOf(
        Bus("mtb-101", "YX21 MTB", "101", Town.routes[0], "SingleDeck", "Alexander Dennis", "Enviro200", 2021, 1, true, true),
        Bus("mtb-102", "YX21 MTC", "102", Town.routes[0], "SingleDeck", "Alexander Dennis", "Enviro200", 2021, 1, true, true),
        Bus("mtb-103", "YX22 MTD", "103", Town.routes[0], "SingleDeck", "Alexander Dennis", "Enviro200", 2022, 1, true, true),
        Bus("mtb-104", "YX22 MTE", "104", Town.routes[0], "SingleDeck", "Alexander Dennis", "Enviro200", 2022, 1, true, true),
        Bus("mtb-201", "YJ15 MTF", "201", Town.routes[1], "Minibus", "Optare", "Solo", 2015, 1, false, false),
        Bus("mtb-202", "YJ15 MTG", "202", Town.routes[1], "Minibus", "Optare", "Solo", 2015, 1, false, false),
        Bus("mtb-203", "YJ16 MTH", "203", Town.routes[1], "Minibus", "Optare", "Solo", 2016, 1, false, false),
        Bus("mtb-204", "YJ16 MTJ", "204", Town.routes[1], "Minibus", "Optare", "Solo", 2016, 1, false, false),
    )

    /** A bus on a trip at [now]: where it is and which way it heads (degrees from north). */
    class Position(val bus: Bus, val trip: Town.Call, val lat: Double, val lng: Double, val bearing: Double)

    /**
     * The buses on the road at [now]: a trip's bus waits at its first stop from the departure before it until its own,
     * then runs stop to stop at the timetable's pace (straight between stops) until it reaches the last one.
     */
    fun positions(now: ZonedDateTime): List<Position> = Town.routes.flatMap { route ->
        Town.Direction.entries.flatMap { direction ->
            val sequence = Town.sequence(route, direction)
            val runMinutes = (sequence.size - 1) * Town.HOP_MINUTES
            val today = now.withZoneSameInstant(Town.zone).toLocalDate()
            val starts = (-1L..1L).flatMap { Town.starts(route, today.plusDays(it)) }
            starts.zipWithNext().mapNotNull { (before, start) ->
                if (now.isBefore(before) || !now.isBefore(start.plusMinutes(runMinutes))) return@mapNotNull null
                val trip = Town.Call(route, direction, start, 0)
                // Trips are numbered over the days, so the two buses of a direction alternate across midnight too.
                val day = Town.starts(route, start.toLocalDate())
                val number = start.toLocalDate().toEpochDay() * day.size + day.indexOf(start)
                val bus = buses.filter { it.route == route }[direction.ordinal * 2 + (number % 2).toInt()]
                val minutes = Duration.between(start, now).toMillis() / 60000.0
                val hop = (minutes / Town.HOP_MINUTES).toInt().coerceIn(0, sequence.size - 2)
                val part = ((minutes - hop * Town.HOP_MINUTES) / Town.HOP_MINUTES).coerceIn(0.0, 1.0)
                val (from, to) = sequence[hop] to sequence[hop + 1]
                Position(bus, trip, from.lat + (to.lat - from.lat) * part, from.lng + (to.lng - from.lng) * part, bearing(from, to))
            }
        }
    }

    private fun bearing(from: Town.Stop, to: Town.Stop): Double {
        val (lat1, lat2) = Math.toRadians(from.lat) to Math.toRadians(to.lat)
        val dLng = Math.toRadians(to.lng - from.lng)
        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    /** A bus on the road as the vehicles API's VehicleDisplayModel. */
    fun displayJson(it: Position, now: ZonedDateTime): JsonObject = buildJsonObject {
        val sequence = Town.sequence(it.trip.route, it.trip.direction)
        put("id", it.trip.tripId)
        put("name", it.bus.ref)
        put("lineName", it.trip.route.name)
        put("type", "Bus")
        put("description", it.trip.route.description)
        put("operatorName", Town.AGENCY_NAME)
        put("displayName", "${it.trip.route.name} to ${sequence.last().name}")
        put("direction", it.trip.direction.name)
        put("departureTime", Town.time(it.trip.start))
        put("destination", sequence.last().name)
        put("origin", sequence.first().name)
        put("colour", it.trip.route.color)
        put("textColour", it.trip.route.textColor)
        put("operatorRef", Town.AGENCY_ID)
        putJsonObject("position") {
            put("latitude", it.lat); put("longitude", it.lng); put("recordedAt", Town.time(now)); put("bearing", it.bearing)
        }
        put("updatedAt", Town.time(now))
        put("expiresAt", Town.time(now.plusMinutes(2)))
        put("tripId", it.trip.tripId)
        put("_links", Town.noLinks)
    }

    /** A bus as the vehicle details API's VehicleDetailsModel. */
    fun detailsJson(bus: Bus): JsonObject = buildJsonObject {
        put("id", bus.ref); put("vehicleRef", bus.ref); put("registration", bus.registration); put("fleetNumber", bus.fleetNumber)
        put("operatorRef", Town.AGENCY_ID); put("operatorName", Town.AGENCY_NAME); put("make", bus.make); put("subType", bus.subType)
        put("model", bus.model); put("livery", "Millbrook green"); put("colour", Town.AGENCY_COLOR)
        put("description", "${bus.make} ${bus.model}"); put("year", bus.year)
        putJsonObject("ticketTypes") {
            put("mobile", true); put("smartcard", true); put("onboard", true)
            put("eContactless", true); put("eOnboardPurchase", true); put("ePreBoardPurchase", true)
        }
        putJsonObject("paymentMethods") {
            put("mobile", true); put("contactless", true); put("eCash", true); put("eCreditCard", true); put("eTicketMachine", "eOn")
        }
        putJsonObject("accessibility") {
            put("nextStopDisplay", bus.wifi); put("nextStopAnnouncement", bus.wifi); put("hearingLoop", false)
            put("wheelchairSpaces", bus.wheelchairSpaces); put("lowAccessFloor", true); put("assistanceDogs", true)
            put("eWheelchairs", bus.wheelchairSpaces > 0); put("eStepFree", true); put("eAudibleAnnouncements", bus.wifi)
            put("eRealTimeInfo", bus.wifi); put("eVisualAnnouncements", bus.wifi); put("eWheelchairSpaces", bus.wheelchairSpaces)
        }
        putJsonObject("features") {
            put("wifi", bus.wifi); put("usbCharging", bus.usb); put("eWifi", bus.wifi); put("ePower", bus.usb)
        }
        put("_links", Town.noLinks)
    }
}

fun StubServer.vehicleApis() {
    route("GET", "/vehicles/vehicles") { call ->
        val box = listOf("minLatitude", "minLongitude", "maxLatitude", "maxLongitude").map { call.number(it) }
        if (null in box) return@route Town.error(400, "InvalidLocation", "The bounds must be numbers")
        val (minLat, minLng, maxLat, maxLng) = box.map { it!! }
        val operator = call.query["operatorRef"]
        val now = ZonedDateTime.now(Town.zone)
        val found = Fleet.positions(now)
            .filter { it.lat in minLat..maxLat && it.lng in minLng..maxLng && (operator == null || operator == Town.AGENCY_ID) }
        Town.ok(buildJsonObject { put("items", JsonArray(found.map { Fleet.displayJson(it, now) })); put("_links", Town.noLinks) })
    }

    route("GET", "/vehicles/vehicles/{vehicleRef}") { call ->
        val bus = Fleet.buses.firstOrNull { it.ref == call.params["vehicleRef"] }
            ?: return@route Town.error(404, "VehicleNotFound", "No vehicle ${call.params["vehicleRef"]}")
        Town.ok(Fleet.detailsJson(bus))
    }
}
