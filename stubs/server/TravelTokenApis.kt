// The API stand-in's travel tokens API (travel.tokens.TokenApi at ApiConfig.pelmeTorApiUrl): the token types a user
// can register, and the account's tokens, registered, renamed, reordered and removed as the app asks. A token's
// registration page (the card issuer's, opened in a browser) stands here too: a token is listed once its page is completed.
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

private val tokenTypes = mapOf("Smartcard" to "A smartcard of the town's buses", "Contactless" to "A contactless bank card")

fun StubServer.travelTokenApis() {
    val data = accounts
    fun list() = buildJsonObject {
        put("items", JsonArray(data.travelTokens.values.sortedBy { it["order"]!!.jsonPrimitive.content.toInt() }))
        put("_links", emptyJsonArray)
    }
    route("GET", "/pelmetor/token-types") { call ->
        data.authorized(call) {
            ok(buildJsonObject {
                put("items", JsonArray(tokenTypes.map { (type, description) ->
                    buildJsonObject { put("type", type); put("name", type); putJsonObject("icon") { put("url", JsonNull) }; put("description", description) }
                }))
            })
        }
    }
    route("GET", "/pelmetor/tokens") { call -> data.authorized(call) { synchronized(data) { ok(list()) } } }
    // Asks for a token of the type with what the provider's form sent; the answer (a JSON string, as the app's JSON
    // converter reads a String) holds what the provider's registration screen opens: {registrationUrl}, the new token's page.
    route("POST", "/pelmetor/tokens/{type}") { call ->
        data.authorized(call) {
            val type = call.params["type"]!!
            if (type !in tokenTypes) return@authorized error(404, "TokenTypeNotFound", "No such token type")
            val form = runCatching { Json.parseToJsonElement(call.body).jsonObject }.getOrDefault(JsonObject(emptyMap()))
            val now = time(data.now())
            val token = synchronized(data) {
                buildJsonObject {
                    put("id", newId())
                    put("type", type)
                    put("title", form["name"] ?: JsonPrimitive(type))
                    // a contactless card is labelled with its holder's name: the signed-in account's
                    if (type == "Contactless") put("label", "${it.firstName} ${it.lastName}")
                    putJsonObject("icon") { put("url", JsonNull) }
                    put("createdAt", now)
                    put("updatedAt", now)
                }.also { data.pendingTokens[it["id"]!!.jsonPrimitive.content] = it to form["successCallbackUrl"]?.jsonPrimitive?.content }
            }
            val registration = buildJsonObject { put("registrationUrl", "${baseUrl}pelmetor/registration/${token["id"]!!.jsonPrimitive.content}") }
            StubServer.Answer(201, JsonPrimitive(registration.toString()).toString())
        }
    }
    // The registration page: a form that registers the card; submitted (to the page's own address), the token is
    // listed and the browser is sent to the success address the registration was asked with.
    route("GET", "/pelmetor/registration/{id}") { call ->
        if (call.params["id"] !in data.pendingTokens) return@route error(404, "TokenNotFound", "No such registration")
        StubServer.Answer(200, "<html><title>Register your card</title><form method=\"post\"><button>Register this card</button></form></html>", "text/html")
    }
    route("POST", "/pelmetor/registration/{id}") { call ->
        val success = synchronized(data) {
            val (token, success) = data.pendingTokens.remove(call.params["id"]) ?: return@route error(404, "TokenNotFound", "No such registration")
            data.travelTokens[token["id"]!!.jsonPrimitive.content] = JsonObject(token + ("order" to JsonPrimitive(data.travelTokens.size)))
            success
        }
        success?.let { StubServer.Answer(303, location = it) } ?: StubServer.Answer(200, "<html>Registered</html>", "text/html")
    }
    route("PATCH", "/pelmetor/tokens") { call ->
        data.authorized(call) {
            val request = Json.parseToJsonElement(call.body).jsonObject
            synchronized(data) {
                request["deletes"].items().forEach { data.travelTokens.remove(it["id"]!!.jsonPrimitive.content) }
                request["updates"].items().forEach { update ->
                    val id = update["id"]!!.jsonPrimitive.content
                    val token = data.travelTokens[id] ?: return@authorized error(404, "TokenNotFound", "No such token")
                    data.travelTokens[id] = JsonObject(token + listOf("name", "order").mapNotNull { key ->
                        update[key]?.takeIf { it !is JsonNull }?.let { key to it }
                    } + ("updatedAt" to JsonPrimitive(time(data.now()))))
                    // the token is listed by its title: a new name titles it, as at its registration
                    update["name"]?.takeIf { it !is JsonNull }?.let { data.travelTokens[id] = JsonObject(data.travelTokens[id]!! + ("title" to it)) }
                }
                ok(list())
            }
        }
    }
}

private fun JsonElement?.items(): List<JsonObject> = (this as? JsonArray)?.map { it.jsonObject }.orEmpty()
