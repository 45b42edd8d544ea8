// The API stand-in's account side: one account (and those signed up since), the transit operator's products, the
// account's ticket, and what clients send (tokens, preferences, favourites, baskets, checkouts, payment methods,
// passenger events, travel tokens), kept in memory per server.
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.math.BigDecimal
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.WeakHashMap

/** The transit operator whose products these are (the id the transit side's operator has). */
const val AGENCY_ID = "48"
val ZONE: ZoneId = ZoneId.of("Europe/London")

class AccountState(val clock: Clock = Clock.systemUTC()) {
    class Account(val id: String, var email: String, val password: String, var firstName: String, var lastName: String) {
        var emailVerified = false
        var emailOptIn = false
        var deleted = false
    }

    /** A product variant: [days] of travel for [pence]; [capabilities] as the products API names them ("giftable"). */
    class Variant(val id: String, val name: String, val pence: Int, val days: Long, val capabilities: List<String> = emptyList())

    class ProductData(val id: String, val name: String, val smartcard: Boolean, val variants: List<Variant>)

    class Ticket(val id: String, val product: ProductData, val variant: Variant, val bought: ZonedDateTime, val capabilities: List<String> = emptyList()) {
        val expiry: ZonedDateTime get() = bought.plusDays(variant.days)
        /** The account whose wallet holds it: the first account's until it is gifted; none once sent to an address with no account. */
        var holderId: String? = "acc-1"
    }

    val account = Account("acc-1", "rider@example.com", "Ticket2Ride!", "Robin", "Rider")
    /** Every account: the first one, then those signed up since (POST accounts). */
    val allAccounts = mutableListOf(account)

    /** The account (not deleted) with this e-mail address. */
    fun byEmail(email: String?) = synchronized(this) { allAccounts.firstOrNull { !it.deleted && it.email.equals(email, ignoreCase = true) } }
    val products = listOf(
        ProductData("day", "Day ticket", false, listOf(Variant("adult", "Adult", 450, 1), Variant("child", "Child", 225, 1))),
        ProductData("week", "Week ticket", false, listOf(Variant("adult", "Adult", 1800, 7, listOf("giftable")), Variant("child", "Child", 900, 7))),
        ProductData("card-week", "Smartcard week", true, listOf(Variant("adult", "Adult", 1650, 7))),
    )

    /** The coupon codes the purchase API takes, each with the percentage it takes off a basket. */
    val coupons = mapOf("SAVE10" to 10)

    /** The account's week ticket, bought at the start of today (so it is valid all week from the server's start). */
    val tickets = mutableListOf(Ticket("tkt-1", products[1], products[1].variants[0], LocalDate.now(clock.withZone(ZONE)).atStartOfDay(ZONE)))
    /** And a day ticket, bought at the start of this hour (so it is valid for a day from the server's start), a barcode image. */
    init { tickets += Ticket("tkt-2", products[0], products[0].variants[0], now().truncatedTo(java.time.temporal.ChronoUnit.HOURS)) }
    /**
     * A giftable week ticket that starts the day after tomorrow (the inbox's; one active ticket of its product at a
     * time, so the week ticket above stands in its way), and a day ticket that ran out two days ago (the expired page's).
     */
    init {
        val today = LocalDate.now(clock.withZone(ZONE))
        tickets += Ticket("tkt-3", products[1], products[1].variants[0], today.plusDays(2).atStartOfDay(ZONE), listOf("giftable", "singleTicketProductActivation"))
        tickets += Ticket("tkt-4", products[0], products[0].variants[0], today.minusDays(3).atStartOfDay(ZONE))
    }

    /** Access token -> (account, expiry); refresh token -> account. */
    val accessTokens = mutableMapOf<String, Pair<Account, ZonedDateTime>>()
    val refreshTokens = mutableMapOf<String, Account>()
    val preferences = linkedMapOf<String, JsonObject>()
    val favourites = linkedMapOf<String, JsonObject>()
    var favouritesEvent: ZonedDateTime? = null
    val baskets = mutableMapOf<String, JsonObject>()
    val checkouts = mutableMapOf<String, ZonedDateTime>()
    val paymentMethods = linkedMapOf<String, JsonObject>()
    /** The payments (their references) the payment provider has taken: it takes none here, only a test's own call adds one. */
    val providerPaid = mutableSetOf<String>()
    val events = linkedMapOf<String, JsonObject>()
    val travelTokens = linkedMapOf<String, JsonObject>()
    /** Tokens whose registration was asked for, by id, with the address their page redirects to once completed. */
    val pendingTokens = mutableMapOf<String, Pair<JsonObject, String?>>()

    fun now(): ZonedDateTime = ZonedDateTime.now(clock.withZone(ZONE))

    /** The account whose live access token the call's Authorization header carries. */
    fun signedIn(call: StubServer.Call): Account? {
        val token = call.headers["authorization"]?.removePrefix("Bearer ") ?: return null
        return synchronized(this) { accessTokens[token] }?.takeIf { it.second.isAfter(now()) && !it.first.deleted }?.first
    }

    /** Runs [answer] for the signed-in account (and the account of the path's {accountId}, if any), else 401/403. */
    fun authorized(call: StubServer.Call, answer: (Account) -> StubServer.Answer): StubServer.Answer {
        val account = signedIn(call) ?: return error(401, "Unauthorized", "Sign in again")
        val pathId = call.params["accountId"]
        if (pathId != null && pathId != account.id) return error(403, "Forbidden", "Not this account")
        return answer(account)
    }

    fun product(id: String?) = products.firstOrNull { it.id == id }

    /** The week ticket asks for a reminder to buy it again on the day before it expires (the app schedules it). */
    init { tickets[0] = tickets[0].run { Ticket(id, product, variant, bought, listOf("localRepurchaseNotification")) } }
}

private val states = WeakHashMap<StubServer, AccountState>()

/** This server's account data. */
val StubServer.accounts: AccountState get() = synchronized(states) { states.getOrPut(this) { AccountState() } }

fun ok(body: JsonElement) = StubServer.Answer(200, body.toString())

fun noContent() = StubServer.Answer(204)

/** An error answer as the app's error mappers read it (NetworkErrorResponse: code, message). */
fun error(status: Int, code: String, message: String) =
    StubServer.Answer(status, buildJsonObject { put("code", code); put("message", message) }.toString())

fun time(time: ZonedDateTime): String = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** The fields of a form-encoded body, in order (a field may repeat). */
fun formFields(body: String): List<Pair<String, String>> = body.split('&').filter { it.isNotEmpty() }
    .map { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }

fun newId(): String = UUID.randomUUID().toString()

val emptyJsonArray = JsonArray(emptyList())

fun money(pence: Int) = buildJsonObject {
    val value = BigDecimal(pence).movePointLeft(2)
    put("value", value)
    put("unitValue", pence)
    put("displayValue", "£$value")
    putJsonObject("currency") { put("code", "GBP"); put("symbol", "£") }
}

fun variantJson(product: AccountState.ProductData, variant: AccountState.Variant) = buildJsonObject {
    put("productId", product.id)
    put("productVariantId", variant.id)
    put("name", variant.name)
    put("price", money(variant.pence))
    put("countryCode", "GB")
    if (product.smartcard) put("productType", "Smartcard")
    else {
        put("timezone", ZONE.id)
        put("restrictions", emptyJsonArray)
    }
    put("capabilities", buildJsonArray { variant.capabilities.forEach { add(buildJsonObject { put("key", it) }) } })
    put("_links", emptyJsonArray)
}

fun productJson(product: AccountState.ProductData) = buildJsonObject {
    put("productId", product.id)
    put("name", product.name)
    put("description", "${product.name} on every bus of the town's operator")
    if (!product.smartcard) { put("agencyId", AGENCY_ID); put("validationType", product.validationType) }
    put("primaryColor", "#1F5FA8")
    put("secondaryColor", "#FFFFFF")
    put("variants", buildJsonArray { product.variants.forEach { add(variantJson(product, it)) } })
    put("tags", buildJsonArray { product.variants.map { it.days }.distinct().forEach { add(buildJsonObject { put("name", validity(it)) }) } })
    put("_links", emptyJsonArray)
}

/** A product's tag: how long its tickets are valid ("1 day", "7 days"). */
fun validity(days: Long) = if (days == 1L) "1 day" else "$days days"

/** A ticket as the tickets API gives it: valid from its purchase for its variant's days. */
fun AccountState.ticketJson(ticket: AccountState.Ticket) = buildJsonObject {
    put("ticketId", ticket.id)
    put("title", ticket.product.name)
    put("subTitle", ticket.variant.name)
    put("agencyId", AGENCY_ID)
    put("productId", ticket.product.id)
    put("productVariantId", ticket.variant.id)
    put("productVariantPrice", money(ticket.variant.pence))
    putJsonObject("purchasePrice") { put("grossAmount", money(ticket.variant.pence)) }
    putJsonObject("duration") { put("value", ticket.variant.days); put("unit", "Days") }
    put("timezone", ZONE.id)
    put("restrictions", emptyJsonArray)
    put("validationType", ticket.product.validationType)
    put("validationPayload", validationPayload(ticket))
    put("purchaseTimestamp", time(ticket.bought))
    put("retrievedTimestamp", time(now()))
    put("startTime", time(ticket.bought))
    put("expiry", time(ticket.expiry))
    // A ticket is activated from its start: one that starts later waits unactivated.
    put("activationStatus", if (ticket.bought.isAfter(now())) "Unactivated" else "Activated")
    put("primaryColor", "#1F5FA8")
    put("capabilities", buildJsonArray { ticket.capabilities.forEach { add(buildJsonObject { put("key", it) }) } })
    put("_links", emptyJsonArray)
}

/** The colour inspectors expect today for [subject] seen with [tag]: one of a small palette, changing daily. */
fun AccountState.validationColour(subject: String?, tag: String): String {
    val palette = listOf("#D7263D", "#1B998B", "#F46036", "#2E294E", "#C5D86D", "#0077B6")
    return palette[Math.floorMod((now().toLocalDate().toString() + subject.orEmpty() + tag).hashCode(), palette.size)]
}
