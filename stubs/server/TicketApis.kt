// The API stand-in's tickets API (app.index.TicketApi at ApiConfig.ticketsApiUrl), the product lists
// (app.products2.ProductApi, at the host root) and the ticket validation API (validationapi.ValidationService).
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StubServer.ticketApis() {
    val data = accounts
    route("GET", "/tickets/accounts/{accountId}/tickets") { call ->
        data.authorized(call) {
            synchronized(data) {
                ok(buildJsonObject {
                    put("items", JsonArray(data.tickets.filter { t -> t.holderId == it.id }.map { data.ticketJson(it) }))
                    put("_links", emptyJsonArray)
                    put("timestamp", time(data.now()))
                })
            }
        }
    }
    route("GET", "/tickets/accounts/{accountId}/tickets/{ticketId}") { call ->
        data.authorized(call) {
            val ticket = synchronized(data) { data.tickets.firstOrNull { t -> t.id == call.params["ticketId"] && t.holderId == it.id } }
            if (ticket == null) error(404, "TicketNotFound", "No such ticket") else ok(data.ticketJson(ticket))
        }
    }
    route("DELETE", "/tickets/accounts/{accountId}/tickets/{ticketId}") { call ->
        data.authorized(call) {
            if (synchronized(data) { data.tickets.removeIf { it.id == call.params["ticketId"] } }) noContent()
            else error(404, "TicketNotFound", "No such ticket")
        }
    }
    // Sends the tickets by e-mail: every id must be one of the account's tickets, giftable, and none may have expired. The
    // tickets leave the giver's wallet for the recipient's (where the address has an account).
    route("POST", "/tickets/accounts/{accountId}/tickets/share") { call ->
        data.authorized(call) {
            val form = formFields(call.body)
            val ids = form.filter { it.first == "ticketIds" }.map { it.second }
            val tickets = synchronized(data) { ids.map { id -> data.tickets.firstOrNull { t -> t.id == id && t.holderId == it.id } } }
            when {
                form.none { it.first == "email" && '@' in it.second } -> error(400, "InvalidEmail", "No e-mail address")
                ids.isEmpty() || null in tickets -> error(404, "TicketNotFound", "No such ticket")
                tickets.any { !it!!.expiry.isAfter(data.now()) } -> error(409, "TicketExpired", "The ticket has expired")
                tickets.any { "giftable" !in it!!.capabilities } -> error(409, "TicketNotGiftable", "The ticket can't be gifted")
                else -> StubServer.Answer(202).also {
                    val recipient = data.byEmail(form.first { it.first == "email" }.second)
                    synchronized(data) { tickets.forEach { it!!.holderId = recipient?.id } }
                }
            }
        }
    }

    // The catalogue: anyone may read it, signed in or not (a guest browses before the checkout's sign-in).
    route("GET", "/products/tickets") { call ->
        run {
            // A blank agency (the app's request for every agency's products) is none.
            val agency = call.query["agencyId"]?.takeIf { it.isNotEmpty() }
            ok(buildJsonObject {
                put("agencyId", agency ?: AGENCY_ID)
                put("items", JsonArray(data.products.filter { !it.smartcard && (agency == null || agency == AGENCY_ID) }.map(::productJson)))
                put("_links", emptyJsonArray)
                put("timestamp", time(data.now()))
            })
        }
    }
    route("GET", "/products/smartcards") { call ->
        run {
            ok(buildJsonObject { put("items", JsonArray(data.products.filter { it.smartcard }.map(::productJson))); put("_links", emptyJsonArray) })
        }
    }

    // A ticket shown to an inspector: the colour of the day for that ticket and tag, for a live ticket of the account.
    route("POST", "/validation/validations") { call ->
        data.authorized(call) {
            val tag = Json.parseToJsonElement(call.body).jsonObject["tag"]!!.jsonPrimitive.content
            val subject = call.query["subject"]
            val ticket = synchronized(data) { data.tickets.firstOrNull { it.id == subject } }
            when {
                subject != null && ticket == null -> error(404, "TicketNotFound", "No such ticket")
                ticket != null && !ticket.expiry.isAfter(data.now()) -> error(409, "TicketExpired", "The ticket has expired")
                else -> ok(buildJsonObject { put("payload", data.validationColour(subject, tag)) })
            }
        }
    }
}
