/*
 * Serializable wrapper that holds preference entries as one list under items.
 */
package co.zenbevo.android.lib.account_api.preferences.models.ext

import kotlinx.serialization.Serializable

@Serializable
internal data class PreferenceListModelExt(
    val items: List<PreferenceModelExt>
)
