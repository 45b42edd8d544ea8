// The API stand-in's transit data: one small town (Millbrook) with its bus operator, six stops, two routes with their
// stop sequences and frequencies, and two alerts (a disruption on route 1, a general one); plus the helpers the
// transit-side APIs compute their answers with (timetable calls from a route's frequency, distances, encoded
// polylines, the JSON shapes of stops and routes).
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object Town {
    // The operator's id is the region the app is configured for (ConfigDefaults.defaultRegionId), whose routes the
    // route list asks for.
    const val AGENCY_ID = "48"
    const val AGENCY_NAME = "Millbrook Town Buses"
    const val AGENCY_COLOR = "#1b5e20"
    const val AGENCY_WEBSITE = "https://millbrook-buses.example/"
    val zone: ZoneId = ZoneId.of("Europe/London")

    /** Buses run round the clock: at each route's frequency from [FIRST] to [LAST], every [NIGHT_MINUTES] otherwise
     * (trip starts at the first stop); [HOP_MINUTES] between stops. */
    val FIRST: LocalTime = LocalTime.of(6, 0)
    val LAST: LocalTime = LocalTime.of(23, 0)
    const val NIGHT_MINUTES = 30L
    const val HOP_MINUTES = 3L

    /** [density] is the zoom level the map shows the stop from (Low: zoomed out). */
    class Stop(val code: String, val name: String, val lat: Double, val lng: Double, val indicator: String, val density: String)

    class Route(val id: String, val name: String, val description: String, val color: String, val textColor: String,
                val everyMinutes: Long, val stops: List<Stop>)

    enum class Direction { Outbound, Inbound }

    class Alert(val id: String, val title: String, val message: String, val routes: List<Route>)

    val stops = listOf(
        Stop("MB001", "Market Square", 53.8000, -1.5500, "A", "Low"),
        Stop("MB002", "Station Road", 53.8040, -1.5440, "B", "Low"),
        Stop("MB003", "Railway Station", 53.8080, -1.5390, "C", "Low"),
        Stop("MB004", "Hospital", 53.7960, -1.5580, "D", "Medium"),
        Stop("MB005", "Park Lane", 53.7930, -1.5450, "E", "Medium"),
        Stop("MB006", "College", 53.8010, -1.5620, "F", "Medium"),
    )

    private fun stop(code: String) = stops.first { it.code == code }

    val routes = listOf(
        Route("mtb-1", "1", "Railway Station - Hospital", "#d32f2f", "#ffffff", 10,
            listOf(stop("MB003"), stop("MB002"), stop("MB001"), stop("MB004"))),
        Route("mtb-2", "2", "College - Park Lane", "#1976d2", "#ffffff", 15,
            listOf(stop("MB006"), stop("MB001"), stop("MB005"))),
    )

    val alerts = listOf(
        Alert("mtb-roadworks-station-road", "Roadworks on Station Road",
            "Route 1 buses may run up to 5 minutes late while Station Road is narrowed for roadworks.", listOf(routes[0])),
        Alert("mtb-contactless", "Tap on with contactless",
            "You can now pay with a contactless card or phone on every bus.", emptyList()),
    )

    fun route(id: String) = routes.firstOrNull { it.id == id }

    fun sequence(route: Route, direction: Direction) = if (direction == Direction.Outbound) route.stops else route.stops.reversed()

    fun routesAt(stop: Stop) = routes.filter { stop in it.stops }

    /** Each alert runs for the two weeks from the start of the current week (Monday) in the town's zone. */
    fun alertStart(now: ZonedDateTime): ZonedDateTime =
        now.withZoneSameInstant(zone).truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    fun alertEnd(now: ZonedDateTime): ZonedDateTime = alertStart(now).plusDays(14)

    fun alertsAt(stop: Stop) = alerts.filter { alert -> alert.routes.any { stop in it.stops } }

    /** The call at sequence position [index] of the trip of [route] in [direction] that starts at its first stop at [start]. */
    class Call(val route: Route, val direction: Direction, val start: ZonedDateTime, val index: Int) {
        val time: ZonedDateTime get() = start.plusMinutes(index * HOP_MINUTES)
        val last: Boolean get() = index == route.stops.size - 1
        val destination: Stop get() = sequence(route, direction).last()
        val tripId: String get() = "${route.id}-${direction.name.first()}-${start.format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmm"))}"
    }

    /** The calls of the trip with this id (a [Call.tripId]) in stop order, or null when no trip of the timetable has it. */
    fun trip(id: String): List<Call>? {
        val route = routes.firstOrNull { id.startsWith(it.id + "-") } ?: return null
        val direction = Direction.entries.firstOrNull { id.startsWith("${route.id}-${it.name.first()}-") } ?: return null
        val start = runCatching {
            java.time.LocalDateTime.parse(id.substring(route.id.length + 3), DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")).atZone(zone)
        }.getOrNull() ?: return null
        if (start !in starts(route, start.toLocalDate())) return null
        return sequence(route, direction).indices.map { Call(route, direction, start, it) }
    }

    /** The trips' starts at the first stop on [date]. */
    fun starts(route: Route, date: java.time.LocalDate): List<ZonedDateTime> =
        generateSequence(date.atStartOfDay(zone)) {
            it.plusMinutes(if (it.toLocalTime() in FIRST..<LAST) route.everyMinutes else NIGHT_MINUTES)
        }.takeWhile { it.toLocalDate() == date }.toList()

    /** The calls of [route] in [direction] at sequence position [index] from [from] (inclusive) to [until]. */
    fun calls(route: Route, direction: Direction, index: Int, from: ZonedDateTime, until: ZonedDateTime): List<Call> {
        val local = from.withZoneSameInstant(zone)
        return generateSequence(local.toLocalDate().minusDays(1)) { it.plusDays(1) }
            .takeWhile { !it.isAfter(until.withZoneSameInstant(zone).toLocalDate()) }
            .flatMap { starts(route, it) }
            .map { Call(route, direction, it, index) }
            .filter { !it.time.isBefore(from) && it.time.isBefore(until) }
            .toList()
    }

    /** Great-circle distance in metres. */
    fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371000.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    /** Google's encoded polyline format (1e5 precision), as the app's map code decodes it. */
    fun polyline(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var last = 0L to 0L
        for ((lat, lng) in points) {
            val point = (lat * 1e5).roundToLong() to (lng * 1e5).roundToLong()
            for (delta in listOf(point.first - last.first, point.second - last.second)) {
                var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (value >= 0x20) {
                    out.append(((0x20 or (value and 0x1f).toInt()) + 63).toChar())
                    value = value shr 5
                }
                out.append((value + 63).toInt().toChar())
            }
            last = point
        }
        return out.toString()
    }

    fun time(at: ZonedDateTime): String = at.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    fun location(lat: Double, lng: Double) = buildJsonObject { put("latitude", lat); put("longitude", lng) }

    /** A stop as the transit API's TransitStopModel. */
    fun stopJson(stop: Stop): JsonObject = buildJsonObject {
        put("primaryCode", stop.code)
        // The operator's links for the stop: its timetable page on the operator's website.
        putJsonObject("header") {
            putJsonArray("customLinks") {
                addJsonObject { put("type", "Transit"); put("url", "${AGENCY_WEBSITE}stops/${stop.code}"); put("label", "Stop timetable") }
            }
        }
        put("location", location(stop.lat, stop.lng))
        put("type", "Bus")
        put("name", stop.name)
        put("stopIndicator", stop.indicator)
        putJsonObject("icon") { put("iconKey", "bus"); put("backgroundColor", AGENCY_COLOR); put("stopDensity", stop.density) }
        putJsonArray("routes") {
            for (route in routesAt(stop)) addJsonObject {
                put("name", route.name); put("routeId", route.id); put("color", route.color); put("textColor", route.textColor)
                put("type", "Bus")
            }
        }
        put("active", true)
        put("journeyNodeId", stop.code)
        put("hasAlerts", alertsAt(stop).isNotEmpty())
    }

    /** A route as the transit API's TransitRouteModel. */
    fun routeJson(route: Route): JsonObject = buildJsonObject {
        put("agencyCode", AGENCY_ID)
        put("lineName", route.name)
        put("routeID", route.id)
        put("routeDescription", route.description)
        put("lineColor", route.color)
        put("lineTextColor", route.textColor)
        put("operatorName", AGENCY_NAME)
        put("operatorID", AGENCY_ID)
        put("routeType", "Bus")
        put("centrePointLat", route.stops.map { it.lat }.average())
        put("centrePointLng", route.stops.map { it.lng }.average())
    }

    fun ok(body: JsonElement) = StubServer.Answer(200, body.toString())

    /** An error in the shape of the app's NetworkErrorResponse. */
    fun error(status: Int, code: String, message: String) =
        StubServer.Answer(status, buildJsonObject { put("code", code); put("message", message) }.toString())

    /** A required number parameter, or null when it is missing or not a number. */
    fun StubServer.Call.number(name: String): Double? = query[name]?.toDoubleOrNull()

    /** The empty `_links` list the list models require. */
    val noLinks = JsonArray(emptyList())
}
