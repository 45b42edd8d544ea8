/*
 * Immutable checkout list row for a smartcard that passes 10 to CheckoutListItem; its icon, if
 * given, is a function of a Context.
 */
package app.billing

import android.content.Context

data class SmartcardItem(@JvmField val ordering: Boolean, @JvmField val cardName: String, @JvmField val detailsLine1: String, @JvmField val detailsLine2: String? = null, @JvmField val icon: ((Context) -> Any?)? = null, @JvmField val imageUrl: String? = null) : CheckoutListItem(10) {

    override fun toString(): String {
        return "Smartcard(ordering=$ordering, cardName=$cardName, detailsLine1=$detailsLine1, detailsLine2=$detailsLine2, icon=$icon, imageUrl=$imageUrl)"
    }
}
