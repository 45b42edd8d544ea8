/*
 * Version-tagged data string whose SerialName is fixed, so moving or renaming the class leaves its
 * serialized name unchanged.
 */
package co.zenbevo.android.lib.persistence.store.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.zenbevo.android.lib.persistence.store.impl.ZenbeVoSharedPreferencesStore.SharedPreferencesObjectWrapper")
data class SharedPreferencesObjectWrapper(
    val version: Int,
    val data: String
)
