package co.zenbevo.android.lib.iap.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the state of the purchase a user is making
 */
sealed class IAPPurchaseState: Parcelable {

    /**
     * Current user is not subscribed to the corresponding product
     */
    @Parcelize
    object Unknown: IAPPurchaseState()

    /**
     * Current user is subscribed to the corresponding product.
     */
    @Parcelize
    object Purchased: IAPPurchaseState()

    /**
     * Current user's subscription to the corresponding product is pending.
     */
    @Parcelize
    object Pending: IAPPurchaseState()
}
