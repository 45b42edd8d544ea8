/*
 * Checkout row with a title resource plus either a body resource or literal text; the public
 * constructor uses a fixed title.
 */
package app.billing

import android.text.SpannableStringBuilder

data class BlockItem private constructor(
    val titleRes: Int,
    val bodyRes: Int?,
    val body: CharSequence?,
) : CheckoutListItem(5) {

    constructor(body: SpannableStringBuilder) : this(2132017405, null, body)

    override fun toString(): String = "Block(titleRes=$titleRes, bodyRes=$bodyRes, body=$body)"
}
