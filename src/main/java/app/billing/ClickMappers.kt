package app.billing

import app.ui.binding.CheckoutItemBinding
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a click on a checkout basket row's button to the intent it emits on BasketAdapter.changes: the gift row opens the
 * gift recipient step; the coupon row (kind 5) says whether it holds no code yet, as its item view's tag records.
 */
class ClickMappers(val kind: Int, val holder: CheckoutViewHolder? = null) : Function<Unit, CheckoutIntent> {

    override fun apply(unit: Unit): CheckoutIntent {
        return when (kind) {
            5 -> CouponState(((holder!!.binding as CheckoutItemBinding).itemView.tag as Boolean))
            else -> TransitRouteHolder
        }
    }

    companion object {
        @JvmField
        val GIFT = ClickMappers(0)
    }
}
