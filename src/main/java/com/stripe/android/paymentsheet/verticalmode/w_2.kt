package com.stripe.android.paymentsheet.verticalmode

/**
 * A merged case lambda of the app (the build placed it in this package; it is no library class),
 * picked by [kind]. Case 27 is the ticket display's tilt range (TicketDisplayFragment's lazy, read
 * by TicketDisplayCallback case 2): a half turn in degrees, the span the device's roll is folded
 * into (FloatUtils.reflectValue) and the anti-fraud view's drift is scaled by.
 */
class w_2(val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        27 -> 180
        else -> throw IllegalArgumentException("No case $kind")
    }
}
