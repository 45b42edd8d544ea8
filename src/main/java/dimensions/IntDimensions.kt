package dimensions

import coil.size.Dimension
import coil.size.Scale

/** Whole-pixel values of target dimensions. */
public object IntDimensions {
    /** The pixels of [dimension]; an undefined one is as small (FILL) or as large (FIT) as possible. */
    @JvmStatic
    public fun toPx(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
