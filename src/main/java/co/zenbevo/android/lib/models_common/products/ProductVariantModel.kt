/*
 * Holds one product variant that is read from JSON with kotlinx.serialization and passed between
 * Android components as a Parcelable. The constructor properties hold identifiers, price, country,
 * timezone, restrictions, capabilities, metadata, colour strings and links. The ProductVariant and
 * NamedVariant overrides expose some of these through getter methods. equals, hashCode and
 * toString each cover all twenty constructor properties. writeToParcel writes the fields in a
 * fixed order, and the companion's CREATOR reads them back, so any change to that order or to the
 * field set must be made on both sides.
 */
package co.zenbevo.android.lib.models_common.products

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZoneIdSerializer
import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import parcel.ModelParcelCreator
import app.variants.NamedVariant
import java.time.ZoneId

/**
 * Properties with defaults may be absent from the JSON, so a missing activationType becomes
 * Unknown and a missing metadata object becomes an empty map. The JSON keys "productVariantId" and
 * "_links" map to variantId and _links. The JvmName annotations rename the generated getters to
 * name() and similar. Without them, the getters of name, description and price would have the same
 * JVM signatures as the explicit getName, getDescription and getPrice overrides, and the class
 * would not compile.
 */
@Serializable
class ProductVariantModel(
    val productId: String,
    @SerialName("productVariantId")
    override val variantId: String,
    @get:JvmName("name") val name: String,
    @get:JvmName("description") val description: String? = null,
    @get:JvmName("price") val price: MoneyModel,
    val countryCode: String,
    val activationExpiryDuration: DurationModel? = null,
    @Serializable(ZoneIdSerializer::class)
    val timezone: ZoneId,
    val restrictions: List<RestrictionModel>,
    val productCode: String? = null,
    val activationType: ActivationType = ActivationType.Unknown,
    override val capabilities: List<CapabilityModel>,
    val metadata: Map<String, String> = emptyMap(),
    val primaryColor: String? = null,
    val primaryColorDark: String? = null,
    val secondaryColor: String? = null,
    val secondaryColorDark: String? = null,
    val validationColor: String? = null,
    val validationColorDark: String? = null,
    @SerialName("_links")
    val _links: List<LinkModel>,
) : ProductVariant, NamedVariant {

    /**
     * The variant code is the variant id, not productId or productCode.
     */
    override fun getCode(): String = variantId

    override fun getName(): String = name

    override fun getDescription(): String? = description

    override fun getPrice(): MoneyModel = price

    override fun restrictionList(): List<RestrictionModel> = restrictions

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The lists and the map compare by their own equals. Two variants whose restrictions hold the
     * same items in a different order are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductVariantModel) return false

        if (productId != other.productId) return false
        if (variantId != other.variantId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (price != other.price) return false
        if (countryCode != other.countryCode) return false
        if (activationExpiryDuration != other.activationExpiryDuration) return false
        if (timezone != other.timezone) return false
        if (restrictions != other.restrictions) return false
        if (productCode != other.productCode) return false
        if (activationType != other.activationType) return false
        if (capabilities != other.capabilities) return false
        if (metadata != other.metadata) return false
        if (primaryColor != other.primaryColor) return false
        if (primaryColorDark != other.primaryColorDark) return false
        if (secondaryColor != other.secondaryColor) return false
        if (secondaryColorDark != other.secondaryColorDark) return false
        if (validationColor != other.validationColor) return false
        if (validationColorDark != other.validationColorDark) return false
        if (_links != other._links) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, which keeps the two consistent. A null nullable
     * field contributes 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + variantId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (activationExpiryDuration?.hashCode() ?: 0)
        result = 31 * result + timezone.hashCode()
        result = 31 * result + restrictions.hashCode()
        result = 31 * result + (productCode?.hashCode() ?: 0)
        result = 31 * result + activationType.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (primaryColor?.hashCode() ?: 0)
        result = 31 * result + (primaryColorDark?.hashCode() ?: 0)
        result = 31 * result + (secondaryColor?.hashCode() ?: 0)
        result = 31 * result + (secondaryColorDark?.hashCode() ?: 0)
        result = 31 * result + (validationColor?.hashCode() ?: 0)
        result = 31 * result + (validationColorDark?.hashCode() ?: 0)
        result = 31 * result + _links.hashCode()
        return result
    }

    /**
     * The colour fields are labelled with a HexCode suffix, so their labels in this output differ
     * from the property names.
     */
    override fun toString(): String {
        return "ProductVariantModel(" +
                "productId=$productId, " +
                "variantId=$variantId, " +
                "name=$name, " +
                "description=$description, " +
                "price=$price, " +
                "countryCode=$countryCode, " +
                "activationExpiryDuration=$activationExpiryDuration, " +
                "timezone=$timezone, " +
                "restrictions=$restrictions, " +
                "productCode=$productCode, " +
                "activationType=$activationType, " +
                "capabilities=$capabilities, " +
                "metadata=$metadata, " +
                "primaryColorHexCode=$primaryColor, " +
                "primaryColorDarkHexCode=$primaryColorDark, " +
                "secondaryColorHexCode=$secondaryColor, " +
                "secondaryColorDarkHexCode=$secondaryColorDark, " +
                "validationColorHexCode=$validationColor, " +
                "validationColorDarkHexCode=$validationColorDark, " +
                "_links=${_links})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(variantId)
        dest.writeString(name)
        dest.writeString(description)
        // The price writes itself inline with no class name in front, so the reader must know to
        // expect a MoneyModel at this position.
        price.writeToParcel(dest, flags)
        dest.writeString(countryCode)
        // Presence flag, followed by the duration when set
        val duration = activationExpiryDuration
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            duration.writeToParcel(dest, flags)
        }
        // The ZoneId goes through Java serialization rather than being written as a string.
        dest.writeSerializable(timezone)
        // Each list is written as its size and then its items. For example, two restrictions
        // produce 2 followed by two parcelables. The reader uses the size to know how many items
        // to read.
        dest.writeInt(restrictions.size)
        restrictions.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(productCode)
        // The enum is stored by constant name rather than ordinal. Reordering the constants
        // therefore leaves the bytes unchanged, but renaming a constant does not.
        dest.writeString(activationType.name)
        dest.writeInt(capabilities.size)
        // Capabilities write themselves inline, unlike restrictions and links, which go through
        // writeParcelable.
        capabilities.forEach {
            it.writeToParcel(dest, flags)
        }
        // The map is written as its entry count followed by alternating keys and values. For
        // example, {"a"="1"} writes 1, "a", "1".
        dest.writeInt(metadata.size)
        for ((key, value) in metadata) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(primaryColor)
        dest.writeString(primaryColorDark)
        dest.writeString(secondaryColor)
        dest.writeString(secondaryColorDark)
        dest.writeString(validationColor)
        dest.writeString(validationColorDark)
        dest.writeInt(_links.size)
        _links.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductVariantModel> =
            ModelParcelCreator(24) as Parcelable.Creator<ProductVariantModel>
    }
}
