/*
 * Serializable payload of account profile fields, in which company is the only optional one.
 */
package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAccountRequestModelExt(
    val email: String,
    val firstName: String,
    val lastName: String,
    val company: String? = null,
    val emailMarketingOptIn: Boolean,
)
