package app.tickets2

import android.graphics.drawable.Drawable

/**
 * codeImage may be null; ResultMapper modes 6 and 9 fill it from a drawable.
 */
data class QrCode(val codeImage: Drawable?) : AgencyWithDetails() {
    /** The code's image as the image pages draw it (ResultObserver kinds 7, 10 and 11). */
    val drawable: Drawable? get() = codeImage
}
