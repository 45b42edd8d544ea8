package validation

import android.graphics.drawable.Drawable

/** Validation content drawn as an image, such as a barcode; [drawable] is null until one was made. */
data class ImageContent(val drawable: Drawable?) : ValidationContent
