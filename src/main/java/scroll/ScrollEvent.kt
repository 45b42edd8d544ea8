package scroll

/**
 * The device's tilt as the ticket display follows it, in degrees: [horizontalOffset] is the roll
 * (tipped left or right), [verticalOffset] the pitch (tipped towards or away from the user).
 */
data class ScrollEvent(val horizontalOffset: Float, val verticalOffset: Float)
