/*
 * Describes one smartcard product decoded from JSON, with optional light and dark colour hex codes
 * and tags, plus required variants. It serves the Product interface by returning its stored fields
 * from the overridden getters.
 */
package co.zenbevo.android.lib.models_common.products

import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productId, name, variants and _links must be present in the JSON; the other fields default
 * to null.
 */
@Serializable
@Parcelize
data class SmartcardProductModel(
    @SerialName("productId") val productId: String,
    @SerialName("name") @get:JvmName("name") val name: String,
    @SerialName("description") @get:JvmName("description") val description: String? = null,
    @SerialName("primaryColor") val primaryColorHexCode: String? = null,
    @SerialName("secondaryColor") val secondaryColorHexCode: String? = null,
    @SerialName("primaryColorDark") val primaryColorDarkHexCode: String? = null,
    @SerialName("secondaryColorDark") val secondaryColorDarkHexCode: String? = null,
    @SerialName("tags") val tags: List<ProductTagModel>? = null,
    @SerialName("variants") @get:JvmName("variants") val variants: List<SmartcardProductVariantModel>,
    @SerialName("_links") val _links: List<LinkModel>
) : Product {

    override fun getCode(): String = productId

    /**
     * The JvmName on the name, description and variants getters stops their generated JVM getters
     * from clashing with these explicit overrides.
     */
    override fun getName(): String = name

    override fun getDescription(): String? = description

    override fun getVariants(): List<SmartcardProductVariantModel> = variants
}
