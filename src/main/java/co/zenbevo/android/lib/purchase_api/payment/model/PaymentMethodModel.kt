/*
 * Holds one payment method as a parcelable, serializable billing result. Its key, icon loading and
 * matching against other results are each handed to ModelUtils with this instance passed in, so
 * how they behave depends on ModelUtils.
 */
package co.zenbevo.android.lib.purchase_api.payment.model

import android.graphics.drawable.Drawable
import android.os.Parcelable
import billing.BasketRepository
import billing.BillingResults
import co.zenbevo.android.lib.networking.model.LinkModel
import helpers.ModelUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Under kotlinx serialization, paymentMethodId, type, provider and _links have no defaults, so a
 * payload must contain them, while the other fields may be left out.
 */
@Parcelize
@Serializable
data class PaymentMethodModel(

    val paymentMethodId: String,
    override val type: String,
    override val provider: String,
    val name: String? = null,
    val descriptor: String? = null,
    val providerSourceId: String? = null,
    val lastUsed: Boolean = false,
    val providerParams: Map<String, String> = emptyMap(),

    val _links: List<LinkModel>

) : BillingResults, Parcelable {

    /**
     * This is a getter, so the key is worked out again on every read and never stored.
     */
    override val key: String
        get() = ModelUtils.getKey(this)

    override fun loadIcon(repository: BasketRepository): Drawable {
        return ModelUtils.loadIcon(this, repository)
    }

    override fun matches(other: BillingResults): Boolean {
        return ModelUtils.matches(this, other)
    }

    /** The links under the name callers read them by; no backing field. */
    val links: List<LinkModel>
        get() = _links
}
