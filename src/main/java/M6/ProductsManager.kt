package M6

import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import io.reactivex.rxjava3.core.Single

/** Keeps the stored products up to date (the products sync runs it). */
interface ProductsManager {
    /** Fetches the signed-in user's smartcard products. */
    fun refresh(): Single<List<SmartcardProductModel>>
}
