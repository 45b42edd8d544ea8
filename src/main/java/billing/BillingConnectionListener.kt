package billing

import androidx.fragment.app.FragmentActivity
import co.zenbevo.android.lib.iap.model.IAPPurchase
import io.reactivex.rxjava3.core.Single

/** An in-app purchase source: looks up a product, buys it, and acknowledges a purchase. */
interface BillingConnectionListener {
    fun fetchProduct(productId: String): Single<*>

    fun purchase(productId: String, activity: FragmentActivity): Single<*>

    fun acknowledge(purchase: IAPPurchase): Single<*>
}
