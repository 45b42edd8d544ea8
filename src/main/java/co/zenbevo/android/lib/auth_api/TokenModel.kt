package co.zenbevo.android.lib.auth_api

import android.os.Parcelable
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * The token model
 *
 * @property accessToken access token key
 * @property expiryDate access token expiry date
 * @property refreshToken refresh token key
 * @property tokenType token type eg Bearer
 * @property clientId client id
 * @property clientSecret client secret
 */
@Parcelize
data class TokenModel constructor(
    val accessToken: String, val expiryDate: ZonedDateTime, val refreshToken: String,
    val tokenType: String, val clientId: String, val clientSecret: String
) :
    Parcelable {

    /**
     * Always uses the fixed "Bearer " prefix. An access token abc gives "Bearer abc".
     */
    fun getAuthorizationHeader(): String = "Bearer $accessToken"

    /**
     * Both tokens must be non-empty, so EMPTY returns false.
     */
    fun hasTokens(): Boolean = accessToken.isNotEmpty() && refreshToken.isNotEmpty()

    companion object {
        // Placeholder with blank strings and an expiry at the Unix epoch in UTC, so any current
        // time is later.
        val EMPTY =
            TokenModel(
                "", Instant.EPOCH.atZone(
                    ZoneOffset.UTC
                ), "", "", "", ""
            )
    }
}
