/*
 * Rebuilds the five arguments of the smartcard address entry screen from a Bundle. fromBundle
 * reads product, variantId, title, firstName and lastName in that order, and each must be present
 * and non-null. The first one that fails throws IllegalArgumentException, so the order decides
 * which error is reported. Empty strings pass, since only null is checked.
 */
package app.checkout2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import java.io.Serializable

data class SmartcardAddressEntryFragmentArgs(
        val product: SmartcardProductModel,
        val variantId: String,
        val title: String,
        val firstName: String,
        val lastName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartcardAddressEntryFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the product with this app's
            // classes before any value is read.
            bundle.classLoader = SmartcardAddressEntryFragmentArgs::class.java.classLoader
            val __product : SmartcardProductModel?
            if (bundle.containsKey("product")) {
                // The check is on the declared type, and the result of bundle.get is then cast, so
                // a value of another type under this key throws ClassCastException instead of
                // IllegalArgumentException.
                if (Parcelable::class.java.isAssignableFrom(SmartcardProductModel::class.java) || Serializable::class.java.isAssignableFrom(SmartcardProductModel::class.java)) {
                    __product = bundle.get("product") as SmartcardProductModel?
                } else {
                    throw UnsupportedOperationException(SmartcardProductModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value passes containsKey but fails here, giving a
                // different message from a missing key.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val __variantId : String?
            if (bundle.containsKey("variantId")) {
                // getString also returns null when the stored value is not a String, so an Int
                // under this key is reported as a null value.
                __variantId = bundle.getString("variantId")
                if (__variantId == null) {
                    throw IllegalArgumentException("Argument \"variantId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"variantId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __firstName : String?
            if (bundle.containsKey("firstName")) {
                __firstName = bundle.getString("firstName")
                if (__firstName == null) {
                    throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
            }
            val __lastName : String?
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName")
                if (__lastName == null) {
                    throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
            }
            // The values go to the constructor in declaration order, each already smart-cast to
            // non-null.
            return SmartcardAddressEntryFragmentArgs(__product, __variantId, __title, __firstName, __lastName)
        }
    }
}
