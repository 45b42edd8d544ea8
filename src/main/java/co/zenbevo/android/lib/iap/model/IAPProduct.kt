package co.zenbevo.android.lib.iap.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle. price is display text, not a number.
 */
@Parcelize
/**
 * @property productId [String] productId for the in app purchase.
 * @property description [String] description of the product.
 * @property price [String] price of the product as a formatted string.
 */
data class IAPProduct(
    val productId: String,
    val title: String,
    val description: String,
    val price: String
): Parcelable
