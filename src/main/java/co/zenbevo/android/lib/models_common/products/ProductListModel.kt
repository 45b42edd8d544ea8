/*
 * Models a product list response with an optional agency id, products, links and a timestamp,
 * decoded by kotlinx.serialization from JSON keys such as "items" and "_links" and sent between
 * Android components as a Parcelable. A missing timestamp becomes the Unix epoch in UTC.
 * writeToParcel emits fields in a fixed order that the reading side must follow.
 */
package co.zenbevo.android.lib.models_common.products

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.networking.model.LinkModel
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import parcel.ModelParcelCreator

@Serializable
data class ProductListModel(
    val agencyId: String? = null,
    @SerialName("items")
    val products: List<ProductModel>,
    @SerialName("_links")
    val _links: List<LinkModel>,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val timestamp: ZonedDateTime = Instant.EPOCH.atZone(ZoneOffset.UTC)
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(21) as Parcelable.Creator<ProductListModel>
    }

    /**
     * Returns the first product with a matching productId, or null if none matches or the list is
     * empty.
     */
    fun findProduct(productId: String): ProductModel? {
        return products.find { it.productId == productId }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.agencyId)
        parcel.writeInt(this.products.size)
        for (productModel in this.products) {
            productModel.writeToParcel(parcel, i)
        }
        parcel.writeInt(this._links.size)
        for (linkModel in this._links) {
            parcel.writeParcelable(linkModel, i)
        }
        parcel.writeSerializable(this.timestamp)
    }
}
