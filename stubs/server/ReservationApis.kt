// The API stand-in's reservations API (co.zenbevo.android.lib.reservations_api.impl.ReservationsService at
// ApiConfig.reservationsApiUrl): the town's routes 1 and 2 take reservations in both directions; a route's stops say
// whether a reservation can start at each (or, asked from an origin, end there); the trips of a day between two stops
// are quoted with the seats each has left (a small bus of SEATS seats, less those reservations hold) and whether they
// take the passengers asked for; the accounts' reservations are made (when every trip has the seats), listed (Expired
// once the trip has ended) and cancelled, kept in memory per server.
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

/** The seats of a bus that can be reserved. */
const val SEATS = 16

/** A leg of one trip of [route] in [direction] (its start at the first stop [start]) from [origin] to [destination], sequence positions. */
class ReservedLeg(val route: Town.Route, val direction: Town.Direction, val start: ZonedDateTime, val origin: Int, val destination: Int) {
    val stops get() = Town.sequence(route, direction)
    val departure: ZonedDateTime get() = Town.Call(route, direction, start, origin).time
    val arrival: ZonedDateTime get() = Town.Call(route, direction, start, destination).time
    val tripId: String get() = Town.Call(route, direction, start, 0).tripId
}

class Reservation(val id: String, val accountId: String, val leg: ReservedLeg, val passengers: JsonArray) {
    var cancelled = false
    val seats: Int get() = passengers.sumOf { it.jsonObject["count"]!!.jsonPrimitive.int }
}

private val reservationLists = WeakHashMap<StubServer, MutableList<Reservation>>()

/** This server's reservations, of every account. */
val StubServer.reservations: MutableList<Reservation> get() = synchronized(reservationLists) { reservationLists.getOrPut(this) { mutableListOf() } }

fun StubServer.reservationApis() {
    val data = accounts
    val held = reservations
    fun routeOf(call: StubServer.Call) = Town.routes.firstOrNull { it.name == call.params["routeName"] }
    fun direction(name: String?) = Town.Direction.entries.firstOrNull { it.name == name }

    /** The seats left on the trip [tripId]: those its reservations (not cancelled) hold are taken. */
    fun seatsLeft(tripId: String) = SEATS - held.filter { !it.cancelled && it.leg.tripId == tripId }.sumOf { it.seats }

    fun stopJson(stop: Town.Stop) = buildJsonObject { put("stopId", stop.code); put("stopName", stop.name); put("stopIndicator", stop.indicator) }

    /** The trip the id names (Town.Call's tripId: route id, direction's initial, start), from [origin] to [destination] stop codes. */
    fun leg(tripId: String, origin: String?, destination: String?): ReservedLeg? {
        val route = Town.routes.firstOrNull { tripId.startsWith("${it.id}-") } ?: return null
        val rest = tripId.removePrefix("${route.id}-")
        val direction = Town.Direction.entries.firstOrNull { it.name.first() == rest.first() } ?: return null
        val start = runCatching { LocalDateTime.parse(rest.drop(2), DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")).atZone(Town.zone) }.getOrNull() ?: return null
        val stops = Town.sequence(route, direction).map { it.code }
        val from = stops.indexOf(origin)
        val to = stops.indexOf(destination)
        return if (from < 0 || to <= from) null else ReservedLeg(route, direction, start, from, to)
    }

    fun reservationJson(reservation: Reservation) = buildJsonObject {
        val leg = reservation.leg
        put("id", reservation.id)
        put("tripId", leg.tripId)
        put("routeName", leg.route.name)
        put("origin", stopJson(leg.stops[leg.origin]))
        put("destination", stopJson(leg.stops[leg.destination]))
        put("scheduledTripStartTime", time(leg.departure))
        put("scheduledTripEndTime", time(leg.arrival))
        put("status", when {
            reservation.cancelled -> "Cancelled"
            leg.arrival.isBefore(data.now()) -> "Expired"
            else -> "Reserved"
        })
        put("passengers", reservation.passengers)
    }

    route("GET", "/reservations/routes") {
        ok(buildJsonObject {
            put("routes", JsonArray(Town.routes.flatMap { route ->
                Town.Direction.entries.map { direction ->
                    val stops = Town.sequence(route, direction)
                    buildJsonObject {
                        put("routeName", route.name)
                        put("agencyName", Town.AGENCY_NAME)
                        put("description", "${stops.first().name} - ${stops.last().name}")
                        put("direction", direction.name)
                    }
                }
            }))
        })
    }
    // The route's stops in the direction: without an origin a reservation can start at any but the last; from an
    // origin it can end at the stops after it.
    route("GET", "/reservations/routes/{routeName}/stops") { call ->
        val route = routeOf(call) ?: return@route error(404, "RouteNotFound", "No such route")
        val direction = direction(call.query["direction"]) ?: return@route error(400, "InvalidDirection", "No such direction")
        val stops = Town.sequence(route, direction)
        val origin = call.query["origin"]?.let { code -> stops.indexOfFirst { it.code == code } }
        if (origin == -1) return@route error(400, "InvalidStop", "The origin is not on this route")
        ok(buildJsonObject {
            put("stops", JsonArray(stops.mapIndexed { index, stop ->
                buildJsonObject {
                    put("id", stop.code)
                    put("name", stop.name)
                    put("isAvailable", if (origin == null) index < stops.size - 1 else index > origin)
                    put("stopIndicator", stop.indicator)
                }
            }))
        })
    }
    // The day's trips (the town's zone; today without a date) from the origin to the destination that have not left
    // yet, each with its seats left; reservable when they seat every passenger asked for.
    route("POST", "/reservations/routes/{routeName}/quotes") { call ->
        val route = routeOf(call) ?: return@route error(404, "RouteNotFound", "No such route")
        val direction = direction(call.query["direction"]) ?: return@route error(400, "InvalidDirection", "No such direction")
        val stops = Town.sequence(route, direction).map { it.code }
        val origin = stops.indexOf(call.query["origin"])
        val destination = stops.indexOf(call.query["destination"])
        if (origin < 0 || destination <= origin) return@route error(400, "InvalidStops", "The destination must come after the origin on this route")
        val day = call.query["date"]?.let(LocalDate::parse) ?: data.now().toLocalDate()
        val passengers = Json.parseToJsonElement(call.body).jsonArray.sumOf { it.jsonObject["count"]!!.jsonPrimitive.int }
        val trips = synchronized(held) {
            Town.starts(route, day).map { ReservedLeg(route, direction, it, origin, destination) }
                .filter { it.departure.isAfter(data.now()) }
                .map { leg ->
                    val left = seatsLeft(leg.tripId)
                    buildJsonObject {
                        put("id", leg.tripId)
                        put("origin", stopJson(leg.stops[origin]))
                        put("destination", stopJson(leg.stops[destination]))
                        put("departureTime", time(leg.departure))
                        put("arrivalTime", time(leg.arrival))
                        put("availableSeats", left)
                        put("capacity", SEATS)
                        put("status", if (passengers in 1..left) "Reservable" else "NotReservable")
                    }
                }
        }
        ok(buildJsonObject { put("trips", JsonArray(trips)) })
    }
    route("GET", "/reservations/accounts/{accountId}/reservations") { call ->
        data.authorized(call) { account ->
            synchronized(held) {
                ok(buildJsonObject {
                    put("timestamp", time(data.now()))
                    put("items", JsonArray(held.filter { it.accountId == account.id }.map { reservationJson(it) }))
                })
            }
        }
    }
    // Every request is reserved, or none: each trip must not have left and must have the seats for its passengers.
    route("POST", "/reservations/accounts/{accountId}/reservations") { call ->
        data.authorized(call) { account ->
            val requests = Json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject }
            synchronized(held) {
                val made = mutableListOf<Reservation>()
                for (request in requests) {
                    val trip = request["trip"]!!.jsonObject
                    val leg = leg(trip["id"]!!.jsonPrimitive.content, trip.stopId("origin"), trip.stopId("destination"))
                        ?: return@authorized error(400, "InvalidTrip", "No such trip")
                    val reservation = Reservation(newId().take(8).uppercase(), account.id, leg, request["passengers"]!!.jsonArray)
                    if (!leg.departure.isAfter(data.now())) return@authorized error(409, "TripDeparted", "This trip has left")
                    val left = seatsLeft(leg.tripId) - made.filter { it.leg.tripId == leg.tripId }.sumOf { it.seats }
                    if (reservation.seats !in 1..left) return@authorized error(409, "NotEnoughSeats", "This trip has not enough seats left")
                    made += reservation
                }
                held += made
            }
            noContent()
        }
    }
    route("DELETE", "/reservations/accounts/{accountId}/reservations/{reservationId}") { call ->
        data.authorized(call) { account ->
            synchronized(held) {
                val reservation = held.firstOrNull { it.accountId == account.id && it.id == call.params["reservationId"] }
                    ?: return@authorized error(404, "ReservationNotFound", "No such reservation")
                if (reservation.cancelled || reservation.leg.arrival.isBefore(data.now())) {
                    return@authorized error(409, "ReservationNotActive", "This reservation is no longer held")
                }
                reservation.cancelled = true
            }
            noContent()
        }
    }
}

private fun JsonObject.stopId(name: String) = this[name]?.jsonObject?.get("stopId")?.jsonPrimitive?.content
