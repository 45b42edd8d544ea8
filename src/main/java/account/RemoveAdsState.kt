package account

import co.zenbevo.android.lib.iap.model.IAPProduct

/**
 * What the remove-ads dialog (RemoveAdsDialogFragment) shows; AccountViewModel's loadProducts and
 * purchase move it on.
 */
sealed class RemoveAdsState {
    object Loading : RemoveAdsState()

    /** The products could not be looked up. */
    object Error : RemoveAdsState()

    object Purchasing : RemoveAdsState()

    /** There is no in-app purchase source on this device. */
    object CannotMakePurchases : RemoveAdsState()

    /** Each text is shown under its product's price on that product's button. */
    data class SelectingProduct(
        val monthlyProduct: IAPProduct,
        val yearlyProduct: IAPProduct,
        val priceDescriptor: String,
        val yearlySavingsText: String,
    ) : RemoveAdsState()

    /** The purchase failed, was cancelled or is not (yet) paid. */
    object PurchaseError : RemoveAdsState()

    /** The product was bought. */
    object Complete : RemoveAdsState()
}
