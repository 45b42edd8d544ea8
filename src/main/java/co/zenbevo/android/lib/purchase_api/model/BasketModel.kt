/*
 * Models a basket from the purchase API: its id, price breakdown, line items, an optional country
 * code and links read from the "_links" key. It is both Parcelable and JSON-serializable. When
 * paymentProviderRequired is left out, whether by a constructor call or by missing JSON, it is
 * derived from the gross amount. For example, a unitValue of 0 gives false and 250 gives true. The
 * payable getter reports that stored flag.
 */
package co.zenbevo.android.lib.purchase_api.model

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class BasketModel(
    val basketId: String,
    val purchasePrice: PriceBreakdownModel,
    val items: List<BasketItemModel>,
    val paymentProviderRequired: Boolean = purchasePrice.grossAmount.unitValue > 0,
    val countryCode: String? = null,
    @SerialName("_links") val links: List<LinkModel>
) : Parcelable {
    /** Whether the basket is paid through a payment provider (a non-zero gross amount by default). */
    val payable: Boolean get() = paymentProviderRequired

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketModel) return false
        if (basketId != other.basketId) return false
        if (purchasePrice != other.purchasePrice) return false
        if (items != other.items) return false
        // The stored flag is compared as it is, not derived again from the price, so an explicit
        // value that disagrees with the gross amount still counts.
        if (paymentProviderRequired != other.paymentProviderRequired) return false
        if (countryCode != other.countryCode) return false
        if (links != other.links) return false
        return true
    }

    override fun hashCode(): Int {
        var result = basketId.hashCode()
        result = 31 * result + purchasePrice.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + paymentProviderRequired.hashCode()
        // A null countryCode adds 0, so bodies with no country hash alike.
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + links.hashCode()
        return result
    }

    override fun toString(): String {
        return "BasketModel(" +
                "basketId=$basketId, " +
                "purchasePrice=$purchasePrice, " +
                "items=$items, " +
                "paymentProviderRequired=$paymentProviderRequired, " +
                "countryCode=$countryCode, " +
                "_links=$links" +
                ")"
    }
}
