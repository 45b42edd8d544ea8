/*
 * Same link fields as LinkModel, serializable but not Parcelable.
 */
package co.zenbevo.android.lib.networking.model.ext

import kotlinx.serialization.Serializable

@Serializable
data class LinkModelExt(val rel: String, val href: String, val method: String? = null)
