package billing

import android.graphics.drawable.Drawable
import helpers.ModelUtils

/** A way to pay (a saved payment method or a payment definition), told apart by type and provider. */
interface BillingResults {
    val type: String
    val provider: String

    /** The key the method is stored and looked up under. */
    val key: String get() = ModelUtils.getKey(this)

    fun loadIcon(repository: BasketRepository): Drawable = ModelUtils.loadIcon(this, repository)

    /** Whether other is the same kind of payment method. */
    fun matches(other: BillingResults): Boolean = ModelUtils.matches(this, other)
}
