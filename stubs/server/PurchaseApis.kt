// The API stand-in's purchase API (app.billing.PurchaseManager.Baskets and purchasedata.PurchaseService, at the host
// root): baskets priced from the products (less the percentage of a coupon it knows, AccountState.coupons), checkouts
// that wait for a payment provider (none can be reached here, so nothing is paid unless a test says the provider took
// the payment, AccountState.providerPaid, and a gateway checkout fails once the provider has not confirmed it in
// time), payment definitions, saved payment methods, and provider sessions.
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.util.Base64

private class Definition(val id: String, val type: String, val provider: String, val name: String)

private val definitions = listOf(Definition("card", "Card", "stripe", "Card"), Definition("paypal", "PayPal", "paypal", "PayPal"))

/** How long a checkout waits for the payment provider's confirmation. */
private const val PROVIDER_WAIT_SECONDS = 120L

fun StubServer.purchaseApis() {
    val data = accounts
    fun withRecipient(basket: JsonObject, recipient: String?) = JsonObject(basket.filterKeys { it != "recipient" } +
        (if (recipient == null) emptyMap() else mapOf("recipient" to JsonPrimitive(recipient))))

    // A basket is a price, which anyone may ask, signed in or not (a guest's checkout before its sign-in).
    route("POST", "/basket") { call ->
        run {
            val body = Json.parseToJsonElement(call.body).jsonObject
            val lines = body["items"]!!.jsonArray.map { it.jsonObject }
            val items = lines.map { line ->
                val product = data.product(line["productId"]?.jsonPrimitive?.content)
                val variant = product?.variants?.firstOrNull { it.id == line["productVariantId"]?.jsonPrimitive?.content }
                    ?: return@run error(404, "ProductNotFound", "No such product")
                Triple(product, variant, line["quantity"]!!.jsonPrimitive.int)
            }
            if (items.isEmpty() || items.any { it.third < 1 }) return@run error(400, "PurchaseFailed", "An empty basket")
            // A coupon code it knows takes its percentage off the basket (a Discount line naming the code); any other is refused.
            val coupon = body["couponCode"]?.jsonPrimitive?.contentOrNull
            val percent = coupon?.let { data.coupons[it] ?: return@run error(404, "CouponNotFound", "No such coupon") } ?: 0
            val gross = items.sumOf { it.second.pence * it.third }
            val discount = gross * percent / 100
            val basket = buildJsonObject {
                put("basketId", newId())
                putJsonObject("purchasePrice") {
                    put("grossAmount", money(gross - discount))
                    if (coupon != null) put("breakdown", buildJsonArray {
                        add(buildJsonObject { put("type", "Discount"); put("grossAmount", money(-discount)); putJsonObject("discount") { put("couponCode", coupon) } })
                    })
                }
                put("items", buildJsonArray {
                    items.forEach { (product, variant, quantity) ->
                        add(buildJsonObject {
                            put("productId", product.id)
                            put("productVariantId", variant.id)
                            put("productVariant", variantJson(product, variant))
                            put("quantity", quantity)
                        })
                    }
                })
                put("countryCode", "GB")
                put("_links", emptyJsonArray)
            }
            synchronized(data) { data.baskets[basket["basketId"]!!.jsonPrimitive.content] = basket }
            ok(basket)
        }
    }
    route("PUT", "/basket/{basketId}/recipient") { call ->
        data.authorized(call) {
            synchronized(data) {
                val basket = data.baskets[call.params["basketId"]] ?: return@authorized error(404, "BasketNotFound", "No such basket")
                val recipient = call.query["email"]?.takeIf { '@' in it } ?: return@authorized error(400, "InvalidEmail", "No e-mail address")
                ok(withRecipient(basket, recipient).also { data.baskets[call.params["basketId"]!!] = it })
            }
        }
    }
    route("DELETE", "/basket/{basketId}/recipient") { call ->
        data.authorized(call) {
            synchronized(data) {
                val basket = data.baskets[call.params["basketId"]] ?: return@authorized error(404, "BasketNotFound", "No such basket")
                ok(withRecipient(basket, null).also { data.baskets[call.params["basketId"]!!] = it })
            }
        }
    }

    // A checkout without the payment gateway: every basket here has a price, so it needs a payment the provider has
    // taken (its reference, the paymentSessionId, in AccountState.providerPaid: none unless a test puts one there).
    route("POST", "/checkout") { call ->
        data.authorized(call) {
            val body = Json.parseToJsonElement(call.body).jsonObject
            val basketId = body["basketId"]!!.jsonPrimitive.content
            val reference = body["paymentSessionId"]?.jsonPrimitive?.contentOrNull
            synchronized(data) {
                when {
                    basketId !in data.baskets -> error(404, "BasketNotFound", "No such basket")
                    reference != null && reference in data.providerPaid -> noContent()
                    else -> error(402, "PaymentFailed", "The basket has to be paid through a payment provider")
                }
            }
        }
    }
    route("POST", "/checkout/{checkoutId}") { call ->
        data.authorized(call) {
            val basketId = Json.parseToJsonElement(call.body).jsonObject["basketId"]!!.jsonPrimitive.content
            synchronized(data) {
                if (basketId !in data.baskets) return@authorized error(404, "BasketNotFound", "No such basket")
                data.checkouts.getOrPut(call.params["checkoutId"]!!) { data.now() }
            }
            checkoutState(data, call.params["checkoutId"]!!)
        }
    }
    route("GET", "/checkout/{checkoutId}") { call ->
        data.authorized(call) {
            if (synchronized(data) { call.params["checkoutId"] !in data.checkouts }) error(404, "CheckoutNotFound", "No such checkout")
            else checkoutState(data, call.params["checkoutId"]!!)
        }
    }

    route("GET", "/payment-definitions") { call ->
        data.authorized(call) {
            ok(buildJsonObject {
                put("items", buildJsonArray {
                    definitions.forEach { add(buildJsonObject {
                        put("paymentDefinitionId", it.id); put("type", it.type); put("provider", it.provider)
                        put("displayName", it.name); put("_links", emptyJsonArray)
                    }) }
                })
                put("_links", emptyJsonArray)
            })
        }
    }
    route("GET", "/payment-methods") { call ->
        data.authorized(call) { synchronized(data) { ok(buildJsonObject { put("items", JsonArray(data.paymentMethods.values.toList())); put("_links", emptyJsonArray) }) } }
    }
    route("POST", "/payment-methods") { call ->
        data.authorized(call) { account ->
            val body = Json.parseToJsonElement(call.body).jsonObject
            val definition = definitions.firstOrNull { it.id == body["paymentDefinitionId"]?.jsonPrimitive?.content }
                ?: return@authorized error(404, "PaymentDefinitionNotFound", "No such payment definition")
            val given = { key: String -> body[key]?.jsonPrimitive?.contentOrNull }
            // The rider's PayPal account is saved once.
            if (definition.provider == "paypal" && synchronized(data) { data.paymentMethods.values.any { it["provider"]?.jsonPrimitive?.content == "paypal" } })
                return@authorized error(409, "PaymentMethodExists", "This PayPal account is already saved")
            val id = newId()
            val method = buildJsonObject {
                put("paymentMethodId", id)
                put("type", definition.type)
                put("provider", definition.provider)
                // Unnamed, a method is named as its definition; a PayPal method is the rider's PayPal account, its address.
                put("name", given("name") ?: definition.name)
                put("descriptor", given("descriptor") ?: account.email.takeIf { definition.provider == "paypal" })
                put("providerSourceId", given("providerSourceId"))
                // Its owner may remove it: the link to do so.
                put("_links", buildJsonArray {
                    add(buildJsonObject { put("rel", "delete"); put("href", "${baseUrl}payment-methods/$id"); put("method", "DELETE") })
                })
            }
            synchronized(data) { data.paymentMethods[method["paymentMethodId"]!!.jsonPrimitive.content] = method }
            ok(method)
        }
    }
    route("DELETE", "/payment-methods/{paymentMethodId}") { call ->
        data.authorized(call) {
            if (synchronized(data) { data.paymentMethods.remove(call.params["paymentMethodId"]) } == null)
                error(404, "PaymentMethodNotFound", "No such payment method")
            else noContent()
        }
    }

    // A provider's session to pay a basket: what the app needs to start the provider (which can't be reached here).
    route("POST", "/payment-session/{provider}") { call ->
        data.authorized(call) {
            val body = Json.parseToJsonElement(call.body).jsonObject
            val basketId = body["basketId"]!!.jsonPrimitive.content
            val methodId = body["paymentMethodId"]!!.jsonPrimitive.content
            synchronized(data) {
                when {
                    basketId !in data.baskets -> error(404, "BasketNotFound", "No such basket")
                    methodId !in data.paymentMethods && definitions.none { it.id == methodId } ->
                        error(404, "PaymentMethodNotFound", "No such payment method")
                    else -> providerSession(call.params["provider"]!!, "pi", body["authorizeRedirect"]?.jsonPrimitive?.content)
                }
            }
        }
    }
    // A provider's session to add a payment method, Base64-encoded.
    route("GET", "/payment-management-session/{provider}") { call ->
        data.authorized(call) {
            val session = providerSession(call.params["provider"]!!, "seti", null)
            if (session.status != 200) session
            else ok(buildJsonObject { put("session", Base64.getEncoder().encodeToString(session.body.toByteArray())) })
        }
    }
}

/** Pending while the provider may still confirm the payment; failed after that (the server never pays on its own). */
private fun checkoutState(data: AccountState, checkoutId: String): StubServer.Answer {
    val started = synchronized(data) { data.checkouts.getValue(checkoutId) }
    val waiting = started.plusSeconds(PROVIDER_WAIT_SECONDS).isAfter(data.now())
    return ok(buildJsonObject { put("status", if (waiting) "Pending" else "Failed"); put("pollDelay", 2000) })
}

/** A session as the provider's client reads it: Stripe's client secret, or PayPal's approval address. */
private fun StubServer.providerSession(provider: String, kind: String, redirect: String?): StubServer.Answer {
    val id = newId().replace("-", "")
    return when (provider) {
        "stripe" -> ok(buildJsonObject {
            put("sessionId", "${kind}_$id"); put("clientSecret", "${kind}_${id}_secret_${id.take(8)}"); put("countryCode", "GB")
            redirect?.let { put("authorizeUrl", it) }
        })
        "paypal" -> ok(buildJsonObject { put("sessionId", id); put("authorizeUrl", "${baseUrl}payment/paypal/$id") })
        else -> error(404, "ProviderNotFound", "No such payment provider")
    }
}
