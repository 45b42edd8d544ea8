/*
 * Wraps a decoded list of smartcard products with its hypermedia links, parcelable for passing
 * between Android components.
 */
package co.zenbevo.android.lib.models_common.products

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding, and the JSON key "items" fills products.
 */
@Serializable
@Parcelize
data class SmartcardProductListModel(
    @SerialName("items") val products: List<SmartcardProductModel>,
    @SerialName("_links") val _links: List<LinkModel>
) : Parcelable
