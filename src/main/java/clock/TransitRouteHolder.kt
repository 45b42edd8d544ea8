package clock

/**
 * Key of one product/variant pair in the smartcard product list (the list's item key, see
 * ItemKeyMapper): the same product and variant ids give the same key, and keys of different
 * pairs differ, as a lazy list needs.
 */
object TransitRouteHolder {
    @JvmStatic
    fun matches(productId: String, variantId: String): String = "$productId:$variantId"
}
