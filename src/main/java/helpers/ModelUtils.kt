package helpers

import android.graphics.drawable.Drawable
import billing.BasketRepository
import billing.BillingResults

/** The shared behaviour of the ways to pay (BillingResults): key, icon and kind match. */
object ModelUtils {

    /** Type and provider together, e.g. "card:stripe". */
    fun getKey(method: BillingResults): String = "${method.type}:${method.provider}"

    fun loadIcon(method: BillingResults, repository: BasketRepository): Drawable =
        repository.getIcon(method.type, method.provider)

    /** Same type and same provider. */
    fun matches(method: BillingResults, other: BillingResults): Boolean =
        method.type == other.type && method.provider == other.provider
}
