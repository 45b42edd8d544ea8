package app.billing

data class SmartcardItem(val ordering: Boolean, val cardName: String, val detailsLine1: String, val detailsLine2: String? = null, val icon: ((Any?) -> Any?)? = null, val imageUrl: String? = null) : CheckoutListItem(10) {

    /**
     * Printed as "Smartcard(...)" rather than the class name, and the icon lambda is printed with
     * its own toString.
     */
    override fun toString(): String {
        return "Smartcard(ordering=$ordering, cardName=$cardName, detailsLine1=$detailsLine1, detailsLine2=$detailsLine2, icon=$icon, imageUrl=$imageUrl)"
    }
}
