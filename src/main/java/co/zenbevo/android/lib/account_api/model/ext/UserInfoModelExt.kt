/*
 * Serializable account profile record; picture and profile default to null and noAdverts to false,
 * so those fields may be absent from input.
 */
package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoModelExt(
    val accountId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val emailVerified: Boolean,
    val emailOptIn: Boolean,
    val roles: List<String>,
    val picture: String? = null,
    val profile: String? = null,
    val noAdverts: Boolean = false
)
