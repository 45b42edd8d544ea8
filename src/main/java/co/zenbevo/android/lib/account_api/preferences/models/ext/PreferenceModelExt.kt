/*
 * Serializable preference entry whose timestamp stays a plain string, unlike the parcelable
 * model's ZonedDateTime.
 */
package co.zenbevo.android.lib.account_api.preferences.models.ext

import kotlinx.serialization.Serializable

@Serializable
internal data class PreferenceModelExt(
    val key: String,
    val value: String,
    val modifiedTimestamp: String,
)
