package support

import coil.size.Dimension
import coil.size.Scale

/** Float pixel values of target dimensions. */
public object FloatDimensions {
    /** The pixels of [dimension]; an undefined one is as small (FILL) or as large (FIT) as possible. */
    @JvmStatic
    public fun toPx(dimension: Dimension, scale: Scale): Float = when (dimension) {
        is Dimension.Pixels -> dimension.px.toFloat()
        else -> when (scale) {
            Scale.FILL -> Float.MIN_VALUE
            Scale.FIT -> Float.MAX_VALUE
        }
    }
}
