/*
 * Carries the chosen product, the variant and the entered name fields to the address step. It
 * names the navigation action and packs every field into a Bundle under fixed string keys.
 */
package app.purchase.smartcard

import android.os.Bundle
import android.os.Parcelable
import navigation.NavArgs2
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import java.io.Serializable
import travel.ticketless.app.R

internal data class ShowAddressEntryArgs(
    val product: SmartcardProductModel,
    val variantId: String,
    val title: String,
    val firstName: String,
    val lastName: String
) : NavArgs2 {
    override val actionId: Int = R.id.action_smartcardNameEntryFragment_to_smartcardAddressEntryFragment

    override fun toBundle() = Bundle().apply {
        // The product is stored as Parcelable if its declared class implements Parcelable, or else
        // as Serializable. A class with neither makes every call to toBundle throw, because the
        // check is on the class and not on the instance.
        when {
            Parcelable::class.java.isAssignableFrom(
                SmartcardProductModel::class.java
            ) -> putParcelable(
                "product",
                product as Parcelable
            )
            Serializable::class.java.isAssignableFrom(
                SmartcardProductModel::class.java
            ) -> putSerializable(
                "product",
                product as Serializable
            )
            else -> {
                throw UnsupportedOperationException(
                    SmartcardProductModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        // The remaining fields are plain strings, stored under keys named after their properties.
        putString("variantId", variantId)

        putString("title", title)

        putString("firstName", firstName)

        putString("lastName", lastName)
    }

    override fun toString() =
        "ShowAddressEntry(product=$product, variantId=$variantId, title=$title, firstName=$firstName, lastName=$lastName)"
}
