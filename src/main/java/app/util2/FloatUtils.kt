/*
 * Mirrors a scroll offset that passes half the given span back toward zero, and compares two ints.
 */
package app.util2

import app.scroll.ScrollEvent

fun ScrollEvent.reflectValue(finalSecondValue: Float): Float = let {
    val dividedSecondValue = finalSecondValue / 2f

    when {
        // With 10: offset 7 gives 3, -8 gives -2.
        this.offset > dividedSecondValue -> {
            finalSecondValue - this.offset
        }
        this.offset < -dividedSecondValue -> {
            (-finalSecondValue) - this.offset
        }
        else -> {
            this.offset
        }
    }
}

fun Int.isSameValue(other: Int) = this == other
