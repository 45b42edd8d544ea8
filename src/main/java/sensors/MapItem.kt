package sensors

/** A compass reading: the device's heading, [bearing] degrees clockwise from north. */
data class MapItem(val bearing: Float)
