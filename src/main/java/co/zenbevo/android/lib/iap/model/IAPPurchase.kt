package co.zenbevo.android.lib.iap.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
/**
 * @property productId [String] productId for the in app purchase.
 * @property state [IAPPurchaseState] current state of the transaction.
 * @property token [String] unique purchase token for the transaction.
 */
data class IAPPurchase(
    val productId: String,
    val state: IAPPurchaseState,
    val token: String
): Parcelable
