/*
 * Serializable payload holding a single password string, encoded through kotlinx.serialization.
 */
package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class PasswordStrengthRequestModelExt(
    val password: String,
)
