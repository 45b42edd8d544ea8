/*
 * Navigation action to the name entry screen that carries a smartcard product and a variant id as
 * arguments under the keys product and variantId.
 */
package app.wallet.viewstate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import travel.ticketless.app.R
import java.io.Serializable

data class ShowNameEntry(
    val product: SmartcardProductModel,
    val variantId: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_show_nameEntry

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Checks the declared class, not the instance: Parcelable is preferred, Serializable
            // is the fallback, and a product class implementing neither makes every read of
            // arguments throw.
            if (Parcelable::class.java.isAssignableFrom(SmartcardProductModel::class.java)) {
                result.putParcelable("product", product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SmartcardProductModel::class.java)) {
                result.putSerializable("product", product as Serializable)
            } else {
                throw UnsupportedOperationException(
                    SmartcardProductModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("variantId", variantId)
            return result
        }
}
