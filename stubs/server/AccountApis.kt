// The API stand-in's account API (accountdata.AccountStore at ApiConfig's account path), the account preferences
// (app.account.preferences.PreferencesApi, at the host root) and the sessions API (sessionsdata.SessionStore).
package server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.MessageDigest
import java.time.ZonedDateTime
import java.util.Base64

fun StubServer.accountApis() {
    val data = accounts
    route("GET", "/account/userinfo") { call ->
        data.authorized(call) { account ->
            ok(buildJsonObject {
                put("accountId", account.id)
                put("firstName", account.firstName)
                put("lastName", account.lastName)
                put("email", account.email)
                put("emailVerified", account.emailVerified)
                put("emailOptIn", account.emailOptIn)
                put("roles", buildJsonArray { })
            })
        }
    }
    route("PUT", "/account/accounts/{accountId}") { call ->
        data.authorized(call) { account ->
            val body = Json.parseToJsonElement(call.body).jsonObject
            val email = body["email"]!!.jsonPrimitive.content
            if (!email.equals(account.email, ignoreCase = true)) account.emailVerified = false
            account.email = email
            account.firstName = body["firstName"]!!.jsonPrimitive.content
            account.lastName = body["lastName"]!!.jsonPrimitive.content
            account.emailOptIn = body["emailMarketingOptIn"]!!.jsonPrimitive.boolean
            noContent()
        }
    }
    route("DELETE", "/account/accounts/{accountId}") { call ->
        data.authorized(call) { account -> account.deleted = true; noContent() }
    }
    // The verification e-mail: no mail leaves this machine, so its link counts as opened at once and the address is
    // verified from then on (the next user info says so).
    route("POST", "/account/accounts/{accountId}/verification-email") { call ->
        data.authorized(call) { account ->
            if (account.emailVerified) error(409, "EmailAlreadyVerified", "The e-mail address is verified")
            else { account.emailVerified = true; noContent() }
        }
    }
    route("HEAD", "/account/accounts") { call ->
        if (data.byEmail(call.query["email"]) != null) StubServer.Answer(200)
        else StubServer.Answer(404)
    }
    // Sign-up (under the app client's token): a new account for an address that has none, with a password the
    // strength check does not refuse; the new account then signs in through the token endpoint.
    route("POST", "/account/accounts") { call ->
        val body = Json.parseToJsonElement(call.body).jsonObject
        val field = { name: String -> body[name]?.jsonPrimitive?.content.orEmpty() }
        synchronized(data) {
            when {
                data.byEmail(field("email")) != null -> error(409, "EmailAlreadyInUse", "An account with this e-mail address exists")
                passwordStrength(field("password")) == "Unacceptable" -> error(400, "PasswordFormatInvalid", "The password is too weak")
                else -> {
                    data.allAccounts += AccountState.Account("acc-${data.allAccounts.size + 1}", field("email"), field("password"),
                        field("firstName"), field("lastName"))
                    StubServer.Answer(201)
                }
            }
        }
    }
    route("POST", "/account/accounts/password-reset") { call ->
        // Asked for any address, so that the answer tells nobody which addresses have an account.
        Json.parseToJsonElement(call.body).jsonObject["email"]!!.jsonPrimitive.content
        StubServer.Answer(202)
    }
    route("POST", "/account/accounts/password-strength") { call ->
        val password = Json.parseToJsonElement(call.body).jsonObject["password"]!!.jsonPrimitive.content
        ok(buildJsonObject { put("strength", passwordStrength(password)) })
    }

    // Preferences: the newest value of each key wins; the answer is the account's whole list.
    route("PUT", "/accounts/{accountId}/preferences") { call ->
        data.authorized(call) {
            synchronized(data) {
                for (item in Json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject }) {
                    val key = item["key"]!!.jsonPrimitive.content
                    val kept = data.preferences[key]
                    if (kept == null || modified(item) >= modified(kept)) data.preferences[key] = item
                }
                ok(buildJsonObject { put("items", JsonArray(data.preferences.values.toList())) })
            }
        }
    }

    // Sessions: the account's validation keys for the current and the next hour, each derived from the account and
    // the hour it covers ("ZenbeVo" is the type the app's QR validation reads; other types have none).
    route("GET", "/sessions/accounts/{accountId}/sessions") { call ->
        data.authorized(call) { account ->
            val type = call.query["type"].orEmpty()
            val hour = data.now().withMinute(0).withSecond(0).withNano(0)
            val items = if (type != "ZenbeVo") emptyList() else (0L..1L).map { hour.plusHours(it) }.map { from ->
                val key = MessageDigest.getInstance("SHA-256").digest("${account.id}/${time(from)}".toByteArray())
                    .joinToString("") { "%02x".format(it) }
                buildJsonObject {
                    put("type", type)
                    put("validFrom", time(from))
                    put("validTo", time(from.plusHours(1)))
                    put("payload", Base64.getEncoder().encodeToString("""{"key":"$key","version":1}""".toByteArray()))
                }
            }
            ok(buildJsonObject { put("type", type); put("items", JsonArray(items)); put("_links", emptyJsonArray) })
        }
    }
}

private fun passwordStrength(password: String): String {
    val kinds = listOf(Char::isLowerCase, Char::isUpperCase, Char::isDigit).count { kind -> password.any(kind) } +
        (if (password.any { !it.isLetterOrDigit() }) 1 else 0)
    return when {
        password.length >= 12 && kinds >= 3 -> "Good"
        password.length >= 8 && kinds >= 2 -> "Acceptable"
        else -> "Unacceptable"
    }
}

private fun modified(item: JsonObject): ZonedDateTime = ZonedDateTime.parse(item["modifiedTimestamp"]!!.jsonPrimitive.content)
