// androidx.fragment internals (SpecialEffectsController) are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.util2

import android.view.View
import androidx.fragment.app.SpecialEffectsController

/*
Returns the SpecialEffectsController.Operation.State representation of the visibility and alpha of [view].
*/
val View.operationState: SpecialEffectsController.Operation.State
    get() = when {
        // A visible view that is fully transparent counts as INVISIBLE. This check must come
        // before the plain VISIBLE one.
        alpha == 0f && visibility == View.VISIBLE -> SpecialEffectsController.Operation.State.INVISIBLE
        visibility == View.VISIBLE -> SpecialEffectsController.Operation.State.VISIBLE
        visibility == View.INVISIBLE -> SpecialEffectsController.Operation.State.INVISIBLE
        visibility == View.GONE -> SpecialEffectsController.Operation.State.GONE
        else -> throw IllegalArgumentException("Unknown visibility $visibility")
    }

/**
 * Alternates characters starting with input1, so "ABC" and "DE" give "ADBEC". input1 must be as
 * long as input2 or one longer, otherwise IllegalArgumentException is thrown.
 */
fun interleave(input1: String, input2: String): String {
    // String1 should match the length of String2, or contains one more.
    val diff = input1.length - input2.length

    // Condition: String1.length == String2.length or String1.length == String2 + 1
    // EG .."AB", "CD" or "ABC", "DE"
    if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")

    val length = input1.length + input2.length
    val builder = StringBuilder(length)

    // 'String1' is equal to the length of 'String2' or one char longer
    for (index in input1.indices) {
        builder.append(input1[index])
        // When input1 is one longer, its last character has no partner in input2.
        if (input2.length > index) builder.append(input2[index])
    }
    return builder.toString()
}
