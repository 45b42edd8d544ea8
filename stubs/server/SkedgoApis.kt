// The journey planner (gallenor.SkedgoApi, TripGo's routing.json under the skedgo_endpoint setting) of the stand-in
// server: journeys between two points over the town's routes, simply: walk to a stop, one bus with no change, walk
// on (the pair of stops with the least walking on each route and direction), the next three departures after
// departAfter (or the last three arrivals before arriveBefore), where the bus saves at least half the walk; and
// walking all the way when that is short enough. The buses only where the request's modes name them (pt_pub_bus) or it
// names no modes.
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.ceil

private const val MAX_WALK_METRES = 1500.0
private const val WALK_METRES_PER_SECOND = 1.3

private class RoutingPoint(val lat: Double, val lng: Double, val name: String? = null, val code: String? = null)

private fun walkSeconds(metres: Double) = ceil(metres / WALK_METRES_PER_SECOND).toLong()

private fun color(hex: String) = buildJsonObject {
    put("red", hex.substring(1, 3).toInt(16)); put("green", hex.substring(3, 5).toInt(16)); put("blue", hex.substring(5, 7).toInt(16))
}

private fun point(p: RoutingPoint) = buildJsonObject { put("lat", p.lat); put("lng", p.lng); p.name?.let { put("address", it) } }

fun StubServer.skedgoApis() {
    route("GET", "/skedgo/v1/routing.json") { call ->
        val (from, to) = listOf("from", "to").map { key ->
            call.query[key]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { RoutingPoint(it[0], it[1]) }
                ?: return@route Town.error(400, "InvalidLocation", "$key must be \"latitude,longitude\"")
        }
        val arriveBefore = call.query["arriveBefore"]?.toLongOrNull()
        val departAfter = call.query["departAfter"]?.toLongOrNull() ?: Instant.now().epochSecond
        val buses = call.queryValues["modes"].let { it == null || "pt_pub_bus" in it }
        val templates = LinkedHashMap<Int, JsonObject>()
        val groups = mutableListOf<JsonObject>()

        // A walk from a to b starting at [start]: its segment reference (the template joins the list), or null when
        // a and b are the same place.
        fun walk(a: RoutingPoint, b: RoutingPoint, start: Long): Pair<JsonObject, Long>? {
            val metres = Town.metres(a.lat, a.lng, b.lat, b.lng)
            if (metres < 10) return null
            val hash = "walk|${a.lat},${a.lng}|${b.lat},${b.lng}".hashCode()
            templates.getOrPut(hash) {
                buildJsonObject {
                    put("hashCode", hash); put("from", point(a)); put("to", point(b)); put("action", "Walk")
                    put("metres", metres.toInt()); put("modeIdentifier", "wa_wal")
                    putJsonObject("modeInfo") { put("identifier", "wa_wal"); put("description", "Walk") }
                    putJsonArray("streets") {
                        addJsonObject {
                            put("encodedWaypoints", Town.polyline(listOf(a.lat to a.lng, b.lat to b.lng)))
                            put("metres", metres.toInt()); put("instruction", "HEAD_TOWARDS")
                        }
                    }
                }
            }
            val end = start + walkSeconds(metres)
            return buildJsonObject { put("segmentTemplateHashCode", hash); put("startTime", start); put("endTime", end) } to end
        }

        fun trip(id: String, segments: List<JsonObject>) = buildJsonObject {
            val depart = segments.first()["startTime"].toString().toLong()
            val arrive = segments.last()["endTime"].toString().toLong()
            put("id", id); put("depart", depart); put("arrive", arrive); put("segments", JsonArray(segments))
            // The score is only the trip's length in seconds, whereas TripGo's own weightedScore
            // also weighs price, emissions and convenience by the request's weighting preferences.
            put("weightedScore", (arrive - depart).toDouble())
        }

        val direct = Town.metres(from.lat, from.lng, to.lat, to.lng)
        if (direct <= MAX_WALK_METRES) {
            val start = arriveBefore?.let { it - walkSeconds(direct) } ?: departAfter
            walk(from, to, start)?.let { (segment, _) -> groups += buildJsonObject { put("trips", JsonArray(listOf(trip("walk", listOf(segment))))) } }
        }

        if (buses) for (route in Town.routes) for (direction in Town.Direction.entries) {
            val stops = Town.sequence(route, direction).map { RoutingPoint(it.lat, it.lng, it.name, it.code) }
            fun walkTo(p: RoutingPoint) = Town.metres(from.lat, from.lng, p.lat, p.lng)
            fun walkFrom(p: RoutingPoint) = Town.metres(p.lat, p.lng, to.lat, to.lng)
            val (board, alight) = stops.indices.flatMap { b -> (b + 1 until stops.size).map { b to it } }
                .minByOrNull { (b, a) -> walkTo(stops[b]) + walkFrom(stops[a]) } ?: continue
            val walking = walkTo(stops[board]) + walkFrom(stops[alight])
            if (walkTo(stops[board]) > MAX_WALK_METRES || walkFrom(stops[alight]) > MAX_WALK_METRES || walking >= direct / 2) continue
            val hash = "bus|${route.id}|$direction|$board|$alight".hashCode()
            templates[hash] = buildJsonObject {
                put("hashCode", hash); put("from", point(stops[board])); put("to", point(stops[alight]))
                put("operator", Town.AGENCY_NAME); put("operatorID", Town.AGENCY_ID)
                put("action", "Take the ${route.name} towards ${stops.last().name}")
                put("metres", (board until alight).sumOf { Town.metres(stops[it].lat, stops[it].lng, stops[it + 1].lat, stops[it + 1].lng) }.toInt())
                put("stopCode", stops[board].code); put("endStopCode", stops[alight].code); put("modeIdentifier", "pt_pub_bus")
                putJsonObject("modeInfo") { put("identifier", "pt_pub_bus"); put("description", "Bus"); put("color", color(route.color)) }
                putJsonArray("shapes") {
                    addJsonObject {
                        val ride = stops.subList(board, alight + 1)
                        put("encodedWaypoints", Town.polyline(ride.map { it.lat to it.lng })); put("travelled", true)
                        put("serviceNumber", route.name); put("serviceDirection", stops.last().name)
                        putJsonArray("stops") { for (s in ride) addJsonObject { put("lat", s.lat); put("lng", s.lng); put("code", s.code); put("name", s.name) } }
                    }
                }
            }
            val walkIn = walkSeconds(walkTo(stops[board]))
            val walkOut = walkSeconds(walkFrom(stops[alight]))
            // The trips' starts at the first stop: the next three boarding after departAfter, or the last three
            // alighting in time for arriveBefore.
            val starts = if (arriveBefore != null) {
                val latest = Instant.ofEpochSecond(arriveBefore - walkOut).atZone(Town.zone)
                Town.calls(route, direction, alight, latest.minusHours(3), latest.plusSeconds(1)).takeLast(3).map { it.start }
            } else {
                val earliest = Instant.ofEpochSecond(departAfter + walkIn).atZone(Town.zone)
                Town.calls(route, direction, board, earliest, earliest.plusHours(3)).take(3).map { it.start }
            }
            val trips = starts.map { start ->
                val on = Town.Call(route, direction, start, board).time.toEpochSecond()
                val off = Town.Call(route, direction, start, alight).time.toEpochSecond()
                val bus = buildJsonObject {
                    put("segmentTemplateHashCode", hash); put("startTime", on); put("endTime", off); put("stops", alight - board)
                    put("serviceNumber", route.name); put("serviceName", route.description); put("serviceDirection", stops.last().name)
                    put("serviceColor", color(route.color)); put("serviceTextColor", color(route.textColor))
                }
                val segments = listOfNotNull(walk(from, stops[board], on - walkIn)?.first, bus, walk(stops[alight], to, off)?.first)
                trip(Town.Call(route, direction, start, board).tripId, segments)
            }
            if (trips.isNotEmpty()) groups += buildJsonObject {
                starts.zipWithNext { a, b -> ChronoUnit.MINUTES.between(a, b) }.firstOrNull()?.let { put("frequency", it) }
                put("trips", JsonArray(trips))
            }
        }
        Town.ok(buildJsonObject { put("groups", JsonArray(groups)); put("segmentTemplates", JsonArray(templates.values.toList())) })
    }
}
