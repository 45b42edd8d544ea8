/*
 * Serializable payload holding one strength value as a plain string rather than an enum.
 */
package co.zenbevo.android.lib.account_api.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class PasswordStrengthResponseModelExt(
    val strength: String,
)
