/*
 * Serializable payload pairing a client id with an email, both required strings.
 */
package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequestModelExt(
    val clientId: String,
    val email: String,
)
