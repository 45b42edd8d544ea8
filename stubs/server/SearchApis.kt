// The search API (stops.StopApi) of the stand-in server: the town, its stops and its routes whose names hold the query
// text, stops nearest first (from the user's position when sent, else from the map's).
package server

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import server.Town.number

fun StubServer.searchApis() {
    route("GET", "/search/search") { call ->
        val text = call.query["query"].orEmpty().trim()
        val lat = call.number("userLatitude") ?: call.number("latitude")
        val lng = call.number("userLongitude") ?: call.number("longitude")
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) {
            return@route Town.error(400, "InvalidLocation", "latitude and longitude must be a position")
        }
        fun matches(name: String) = text.isNotEmpty() && name.contains(text, ignoreCase = true)
        Town.ok(buildJsonObject {
            putJsonArray("items") {
                if (matches("Millbrook")) addJsonObject {
                    putJsonObject("place") {
                        put("id", "place-millbrook"); put("location", Town.location(53.8, -1.55)); put("name", "Millbrook")
                        put("type", "Locality"); put("journeyNodeId", "place-millbrook")
                    }
                }
                for (stop in Town.stops.filter { matches(it.name) }.sortedBy { Town.metres(lat, lng, it.lat, it.lng) }) {
                    addJsonObject { put("transitStop", Town.stopJson(stop)) }
                }
                for (route in Town.routes.filter { it.name.equals(text, ignoreCase = true) || matches(it.description) }) {
                    addJsonObject { put("route", Town.routeJson(route)) }
                }
            }
            put("_links", Town.noLinks)
        })
    }
}
