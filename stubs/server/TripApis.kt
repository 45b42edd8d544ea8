// The API stand-in's passenger events API (passengerapi.PassengerEventsApi at ApiConfig.passengerEventsApiUrl) and
// trips API (trips.TripsStorage at ApiConfig.tripsApiUrl): the account's check-ins and check-outs are kept, and each
// check-in with the check-out after it is one past trip, which begins (and ends) at the town's stop nearest the event's
// location, when one is within 250 m of it.
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.double
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.time.ZonedDateTime

fun StubServer.tripApis() {
    val data = accounts
    route("POST", "/passenger-events/accounts/{accountId}/events") { call ->
        if (call.params["accountId"] != data.account.id || data.account.deleted) return@route error(404, "AccountNotFound", "No such account")
        synchronized(data) {
            Json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject }.forEach { event ->
                data.events[event["eventId"]?.jsonPrimitive?.content ?: newId()] = event
            }
        }
        noContent()
    }
    route("GET", "/trips/trips") { call ->
        data.authorized(call) {
            val before = call.query["before"]?.let(ZonedDateTime::parse)
            val limit = call.query["limit"]?.toInt() ?: 20
            val events = synchronized(data) { data.events.values.toList() }
                .map { it to ZonedDateTime.parse(it["timestamp"]!!.jsonPrimitive.content) }.sortedBy { it.second }
            val trips = events.withIndex().filter { (_, e) -> e.first["type"]!!.jsonPrimitive.content == "CheckIn" }.map { (i, checkIn) ->
                val checkOut = events.getOrNull(i + 1)?.takeIf { it.first["type"]!!.jsonPrimitive.content == "CheckOut" }
                checkIn to checkOut
            }.filter { before == null || it.first.second.isBefore(before) }.sortedByDescending { it.first.second }.take(limit)
            ok(buildJsonObject {
                put("trips", JsonArray(trips.map { (checkIn, checkOut) ->
                    buildJsonObject {
                        put("id", checkIn.first["eventId"]!!.jsonPrimitive.content)
                        checkIn.first["tag"]?.let { put("name", it) }
                        putJsonObject("origin") { put("time", time(checkIn.second)); node(checkIn.first) }
                        checkOut?.let { putJsonObject("destination") { put("time", time(it.second)); node(it.first) } }
                        put("transportMode", "Bus")
                    }
                }))
            })
        }
    }
}

/** The trip node's place (a JourneyNodeModel.TransitStop): the stop nearest the event's location, within 250 m. */
private fun JsonObjectBuilder.node(event: JsonObject) {
    val location = (event["location"] as? JsonObject) ?: return
    val lat = location["latitude"]!!.jsonPrimitive.double
    val lng = location["longitude"]!!.jsonPrimitive.double
    val stop = Town.stops.filter { Town.metres(lat, lng, it.lat, it.lng) <= 250 }.minByOrNull { Town.metres(lat, lng, it.lat, it.lng) } ?: return
    putJsonObject("journeyNode") {
        put("itemType", "TransitStop")
        put("journeyNodeId", stop.code)
        put("name", stop.name)
        put("transitStop", Town.stopJson(stop))
    }
}
