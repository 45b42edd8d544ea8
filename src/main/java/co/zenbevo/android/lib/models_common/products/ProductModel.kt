/*
 * Describes one product, decoded from JSON by kotlinx.serialization, exposed through the Product
 * interface and passed between Android components as a Parcelable. The colour fields take the JSON
 * keys primaryColor, primaryColorDark and so on, and validationType falls back to
 * ValidationType.Unknown when absent. getCode and the id property both return productId.
 * writeToParcel writes every field in declaration order, so the reading side must read them in
 * that same order.
 */
package co.zenbevo.android.lib.models_common.products

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import parcel.ModelParcelCreator

@Serializable
data class ProductModel(
    val productId: String,
    @get:JvmName("name") val name: String,
    @get:JvmName("description") val description: String? = null,
    val agencyId: String,
    val validationType: ValidationType = ValidationType.Unknown,
    @SerialName("primaryColor")
    val primaryColorHexCode: String? = null,
    @SerialName("primaryColorDark")
    val primaryColorDarkHexCode: String? = null,
    @SerialName("secondaryColor")
    val secondaryColorHexCode: String? = null,
    @SerialName("secondaryColorDark")
    val secondaryColorDarkHexCode: String? = null,
    val tags: List<ProductTagModel>? = null,
    @get:JvmName("variants") val variants: List<ProductVariantModel>,

    @SerialName("_links")
    val _links: List<LinkModel>
) : Parcelable, Product {

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(22) as Parcelable.Creator<ProductModel>
    }

    override fun getCode(): String = productId

    val id: String get() = productId

    override fun getName(): String = name

    override fun getDescription(): String? = description

    override fun getVariants(): List<ProductVariantModel> = variants

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.productId)
        parcel.writeString(this.name)
        parcel.writeString(this.description)
        parcel.writeString(this.agencyId)
        // Stores the enum constant's name rather than its ordinal.
        parcel.writeString(this.validationType.name)
        parcel.writeString(this.primaryColorHexCode)
        parcel.writeString(this.primaryColorDarkHexCode)
        parcel.writeString(this.secondaryColorHexCode)
        parcel.writeString(this.secondaryColorDarkHexCode)
        // A 0/1 flag records whether tags is null, so an empty list (flag 1, then size 0) stays
        // distinct from null (flag 0 alone).
        if (this.tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.tags.size)
            for (productTagModel in this.tags) {
                productTagModel.writeToParcel(parcel, i)
            }
        }
        // Variants and links are non-null, so each is written as a count followed by its elements,
        // with no null flag.
        parcel.writeInt(this.variants.size)
        for (productVariantModel in this.variants) {
            productVariantModel.writeToParcel(parcel, i)
        }
        parcel.writeInt(this._links.size)
        for (linkModel in this._links) {
            parcel.writeParcelable(linkModel, i)
        }
    }
}
