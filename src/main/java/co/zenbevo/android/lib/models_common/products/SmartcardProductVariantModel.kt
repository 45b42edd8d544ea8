package co.zenbevo.android.lib.models_common.products

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.networking.model.LinkModel

/**
 * Represents Smartcard specific data for Product Variant
 *
 **/
@Parcelize
@Serializable
data class SmartcardProductVariantModel(
    /** Id to identify this ProductVariant among other ProductVariants for this Product. */
    @SerialName("productVariantId")
    public override val variantId: String,
    /** Product reference for this variant. */
    public val productId: String,
    /** Name for this ProductVariant */
    @get:JvmName("name") public val name: String,
    /** Description for this ProductVariant */
    @get:JvmName("description") public val description: String? = null,
    /** Price for this ProductVariant */
    @get:JvmName("price") public val price: MoneyModel,
    /** Country code for country that this ProductVariant exists */
    public val countryCode: String,
    /** Product code for this ProductVariant */
    public val productCode: String? = null,
    /** Capabilities of this ProductVariant */
    public override val capabilities: ArrayList<CapabilityModel>,
    /** Primary colour in HEX format */
    @SerialName("primaryColor")
    public val primaryColorHexCode: String? = null,
    /** Secondary colour in HEX format */
    @SerialName("secondaryColor")
    public val secondaryColorHexCode: String? = null,
    /** Primary colour in HEX format for dark theme*/
    @SerialName("primaryColorDark")
    public val primaryColorDarkHexCode: String? = null,
    /** Secondary colour in HEX format for dark theme */
    @SerialName("secondaryColorDark")
    public val secondaryColorDarkHexCode: String? = null,
    /** A list of hypermedia links embedded into the ProductVariant */
    @SerialName("_links")
    public val _links: ArrayList<LinkModel>
) : ProductVariant {
    override fun getName(): String = name

    override fun getDescription(): String? = description

    override fun getPrice(): MoneyModel = price

    /** The code is the variant id, as for ProductVariantModel. */
    override fun getCode(): String = variantId
}
