/*
 * Rebuilds the name-entry screen's arguments from a Bundle. Both the product and the variant id
 * are required, and an IllegalArgumentException is thrown when either key is absent or holds null.
 */
package app.purchase.smartcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import java.io.Serializable

data class SmartcardNameEntryArgs(
    val product: SmartcardProductModel,
    val variantId: String
) : NavArgs {

    override fun toString() = "SmartcardNameEntryFragmentArgs(product=$product, variantId=$variantId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartcardNameEntryArgs {
            // The class loader is set first so the Bundle can unmarshal the product's class when
            // it was stored as a Parcelable.
            bundle.classLoader = SmartcardNameEntryArgs::class.java.classLoader
            val product: SmartcardProductModel?
            if (bundle.containsKey("product")) {
                // This tests the declared class, so it passes or fails the same way for every
                // bundle, whatever the stored value is.
                if (Parcelable::class.java.isAssignableFrom(SmartcardProductModel::class.java) || Serializable::class.java.isAssignableFrom(
                        SmartcardProductModel::class.java
                    )
                ) {
                    // A non-null value of some other type under this key fails the cast with
                    // ClassCastException rather than IllegalArgumentException.
                    product = bundle.get("product") as SmartcardProductModel?
                    if (product == null) {
                        throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        SmartcardProductModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }

            val variantId: String?
            if (bundle.containsKey("variantId")) {
                // getString returns null both for a stored null and for a value that is not a
                // String, so both cases end in the error below.
                variantId = bundle.getString("variantId")
                if (variantId == null) {
                    throw IllegalArgumentException("Argument \"variantId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"variantId\" is missing and does not have an android:defaultValue")
            }

            return SmartcardNameEntryArgs(product, variantId)
        }
    }
}
