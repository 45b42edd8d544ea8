// The API stand-in's favourites API (favourites.FavouritesApi at ApiConfig.favouritesApiUrl): the account's favourites
// as one list, merged with what the app sends (the newer change of each favourite wins; deletions are kept as such).
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.ZonedDateTime

fun StubServer.favouritesApis() {
    val data = accounts
    fun list() = buildJsonObject {
        data.favouritesEvent?.let { put("lastEvent", time(it)) }
        put("items", JsonArray(data.favourites.values.toList()))
    }
    route("GET", "/favourites/accounts/{accountId}/favourites") { call ->
        data.authorized(call) { synchronized(data) { ok(list()) } }
    }
    route("PUT", "/favourites/accounts/{accountId}/favourites") { call ->
        data.authorized(call) {
            synchronized(data) {
                for (item in Json.parseToJsonElement(call.body).jsonObject["items"]!!.jsonArray.map { it.jsonObject }) {
                    val id = (item["favouriteId"] ?: item["itemId"])!!.jsonPrimitive.content
                    val kept = data.favourites[id]
                    if (kept == null || changed(item) >= changed(kept)) data.favourites[id] = item
                }
                data.favouritesEvent = data.now()
                ok(list())
            }
        }
    }
}

private fun changed(item: JsonObject): ZonedDateTime =
    ZonedDateTime.parse((item["modifiedTimestamp"] ?: item["createdTimestamp"])!!.jsonPrimitive.content)
