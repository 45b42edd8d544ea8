package app.stopicon

import icons.IconSize
import icons.LargeSize

/** How a stop icon is drawn: at [size]. */
enum class StopIconStyle(val size: IconSize) {
    STANDARD(LargeSize),
}
