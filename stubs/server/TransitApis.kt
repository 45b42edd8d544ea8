// The transit API (app.transit.stops.RoutesApi) of the stand-in server: stops in bounds, near a point or by codes,
// a stop's arrivals and departures from the routes' frequencies, a trip's calls, an agency's routes and a route's calendar; computed
// from the town in Town.kt. The transit side's other APIs are registered from here too (one call in StubServer.create).
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import server.Town.number
import java.time.ZonedDateTime

fun StubServer.transitSideApis() {
    transitApis(); agenciesApis(); alertsApis(); iconApis(); searchApis(); skedgoApis()
}

fun StubServer.transitApis() {
    route("GET", "/transit/stops") { call ->
        val densities = call.query["densities"].orEmpty().split(',').filter { it.isNotBlank() }
        val codes = call.query["codes"]
        val lat = call.number("latitude")
        val lng = call.number("longitude")
        val found = when {
            codes != null -> codes.split(',').mapNotNull { code -> Town.stops.firstOrNull { it.code == code } }
            call.query.containsKey("minLatitude") -> {
                val box = listOf("minLatitude", "maxLatitude", "minLongitude", "maxLongitude").map { call.number(it) }
                if (null in box) return@route Town.error(400, "InvalidLocation", "The bounds must be numbers")
                val (minLat, maxLat, minLng, maxLng) = box.map { it!! }
                Town.stops.filter { it.lat in minLat..maxLat && it.lng in minLng..maxLng }
            }
            lat != null && lng != null -> {
                val radius = call.number("radius") ?: return@route Town.error(400, "InvalidRequest", "radius is required")
                Town.stops.map { it to Town.metres(lat, lng, it.lat, it.lng) }.filter { it.second <= radius }
                    .sortedBy { it.second }.map { it.first }
            }
            else -> return@route Town.error(400, "InvalidRequest", "Give codes, bounds or a point and radius")
        }.filter { codes != null || densities.isEmpty() || it.density in densities }
        Town.ok(buildJsonObject { put("stops", JsonArray(found.map(Town::stopJson))) })
    }

    route("GET", "/transit/stops/{primaryCode}/arrivals") { call ->
        val stop = Town.stops.firstOrNull { it.code == call.params["primaryCode"] }
            ?: return@route Town.error(404, "StopNotFound", "No stop ${call.params["primaryCode"]}")
        val now = ZonedDateTime.now(Town.zone)
        // The next hour's calls at the stop: a trip's call ends there at its last stop (an arrival), else leaves from it.
        val calls = Town.routesAt(stop).flatMap { route ->
            Town.Direction.entries.flatMap { direction ->
                Town.calls(route, direction, Town.sequence(route, direction).indexOf(stop), now, now.plusHours(1))
            }
        }.sortedBy { it.time }
        fun list(calls: List<Town.Call>) = buildJsonArray {
            for (it in calls.take(12)) addJsonObject {
                put("id", it.tripId + "-" + stop.code)
                put("lineName", it.route.name)
                put("destination", it.destination.name)
                put("direction", it.direction.name)
                put("routeColor", it.route.color)
                put("routeTextColor", it.route.textColor)
                put("tripId", it.tripId)
                put("scheduledTime", Town.time(it.time))
                put("responseTime", Town.time(now))
                put("type", "Scheduled")
            }
        }
        Town.ok(buildJsonObject {
            put("primaryCode", stop.code)
            put("arrivals", list(calls.filter { it.last }))
            put("departures", list(calls.filter { !it.last }))
            putJsonArray("resources") {}
            putJsonArray("attributions") { addJsonObject { put("label", Town.AGENCY_NAME) } }
            putJsonArray("disruptions") {
                for (alert in Town.alertsAt(stop)) addJsonObject {
                    put("id", alert.id); put("agencyId", Town.AGENCY_ID); put("header", alert.title)
                    put("description", alert.message); put("severity", "Medium")
                    put("startTime", Town.time(Town.alertStart(now))); put("endTime", Town.time(Town.alertEnd(now)))
                }
            }
            put("timestamp", Town.time(now))
        })
    }

    route("GET", "/transit/trips/{tripId}/stopcalls") { call ->
        val calls = Town.trip(call.params["tripId"]!!) ?: return@route Town.error(404, "TripNotFound", "No trip ${call.params["tripId"]}")
        // Timetabled calls: every stop of the sequence is a timing point, expected at its timetabled time.
        Town.ok(buildJsonObject {
            putJsonArray("stopCalls") {
                for (it in calls) addJsonObject {
                    val stop = Town.sequence(it.route, it.direction)[it.index]
                    put("stopId", stop.code); put("stopName", stop.name); put("expected", Town.time(it.time)); put("isRTI", false)
                    put("stop", Town.stopJson(stop)); put("isTimingPoint", true); put("arriveTime", Town.time(it.time))
                }
            }
        })
    }

    route("GET", "/transit/agencies/{agencyId}/routes") { call ->
        if (call.params["agencyId"] != Town.AGENCY_ID) return@route Town.error(404, "AgencyNotFound", "No agency ${call.params["agencyId"]}")
        Town.ok(buildJsonObject { put("items", JsonArray(Town.routes.map(Town::routeJson))) })
    }

    route("GET", "/transit/routes/{routeId}/calendars") { call ->
        val route = Town.route(call.params["routeId"]!!) ?: return@route Town.error(404, "RouteNotFound", "No route ${call.params["routeId"]}")
        val direction = Town.Direction.entries.firstOrNull { it.name.equals(call.query["direction"], ignoreCase = true) }
            ?: return@route Town.error(400, "InvalidRequest", "direction is Inbound or Outbound")
        val sequence = Town.sequence(route, direction)
        val today = ZonedDateTime.now(Town.zone).toLocalDate()
        Town.ok(buildJsonObject {
            put("origin", sequence.first().name)
            put("destination", sequence.last().name)
            putJsonArray("calendars") {
                addJsonObject {
                    // Every day, for a year either side of today; the trips are today's timetable.
                    put("applicableFrom", Town.time(today.minusYears(1).atStartOfDay(Town.zone)))
                    put("applicableTo", Town.time(today.plusYears(1).atStartOfDay(Town.zone)))
                    for (day in listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")) put("runs$day", true)
                    putJsonArray("additionalRunningDates") {}
                    putJsonArray("excludedRunningDates") {}
                    putJsonArray("stops") {
                        for (stop in sequence) addJsonObject {
                            put("stopId", stop.code); put("name", stop.name); put("location", Town.location(stop.lat, stop.lng))
                        }
                    }
                    putJsonArray("polylines") { add(Town.polyline(sequence.map { it.lat to it.lng })) }
                    putJsonArray("trips") {
                        for (start in Town.starts(route, today)) addJsonObject {
                            put("polylineIndex", 0)
                            put("headsign", sequence.last().name)
                            putJsonArray("stopCalls") {
                                for (index in sequence.indices) addJsonObject {
                                    val at = Town.time(Town.Call(route, direction, start, index).time)
                                    put("stopId", sequence[index].code); put("arrivalTime", at); put("departureTime", at)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
