package imaging

import android.media.ImageReader

/** An ImageReader with the count of images acquired from it, read under [lock]. */
class ImageReaderProxy(val imageReader: ImageReader) {
    val lock = Any()
    var acquiredCount = 0
}
