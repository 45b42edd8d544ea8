package app.scroll

/**
 * The device's tilt as the ticket display follows it, in degrees: [offset] is the roll (tipped
 * left or right), [verticalOffset] the pitch (tipped towards or away from the user).
 */
data class ScrollEvent(val offset: Float, val verticalOffset: Float)
