/*
 * Converts a TokenModel to and from a string-keyed map for storage. It writes six entries, storing
 * the expiry as ISO offset date-time text, and reads them back under the same keys.
 */
package app.auth.di

import co.zenbevo.android.lib.auth_api.TokenModel
import storage.MapReader
import storage.MapWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object TokenModelMapAdapter : MapReader, MapWriter {

    // Only version 0 is understood; any missing entry yields null.
    override fun decode(storedVersion: Int, map: Map<String, Any?>): Any? {
        if (storedVersion != 0) return null
        // The map is cast to LinkedHashMap, so another Map implementation throws
        // ClassCastException instead of returning null.
        val values = map as LinkedHashMap<*, *>
        // toString lets values of any type through, so a number stored under a key is read as its
        // text.
        val accessToken = values["access_token"]?.toString() ?: return null
        val expiryText = values["expiry_date"]?.toString() ?: return null
        // Expiry text that is present but malformed makes parse throw rather than return null.
        val expiryDate = ZonedDateTime.parse(expiryText, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val refreshToken = values["refresh_token"]?.toString() ?: return null
        val tokenType = values["token_type"]?.toString() ?: return null
        val clientId = values["client_id"]?.toString() ?: return null
        val clientSecret = values["client_secret"]?.toString() ?: return null
        return TokenModel(accessToken, expiryDate, refreshToken, tokenType, clientId, clientSecret)
    }

    override fun encode(item: Any): Map<String, Any?> {
        val model = item as TokenModel
        // These keys must match the ones read in decode; a renamed key makes decode return null.
        return mapOf(
            Pair("access_token", model.accessToken),
            Pair("expiry_date", model.expiryDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
            Pair("refresh_token", model.refreshToken),
            Pair("token_type", model.tokenType),
            Pair("client_id", model.clientId),
            Pair("client_secret", model.clientSecret)
        )
    }

    /**
     * This must stay equal to the version accepted in decode. Changing only this makes every
     * newly stored token read back as null.
     */
    override val version: Int
        get() = 0
}
