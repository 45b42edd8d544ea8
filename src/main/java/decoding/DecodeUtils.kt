package decoding

import android.graphics.Paint

/** Shared drawing state of the decoders. */
public object DecodeUtils {
    /** Filters and dithers when a decoded bitmap is redrawn (flipped or rotated). */
    @JvmField
    public val paint: Paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
