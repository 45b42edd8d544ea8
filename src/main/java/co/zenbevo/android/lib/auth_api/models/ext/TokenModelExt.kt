/*
 * Token response whose snake_case JSON keys map to camelCase properties; expires_in and token_type
 * must be present, while both token strings default to null.
 */
package co.zenbevo.android.lib.auth_api.models.ext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenModelExt(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("token_type") val tokenType: String
)
