package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

/** The sign-up form as the account service takes it; company is left out where null. */
@Serializable
data class CreateAccountRequestModelExt(
    val email: String,
    val firstName: String,
    val lastName: String,
    val password: String,
    val company: String? = null,
)
