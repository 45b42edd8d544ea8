package decoding

import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options

/**
 * One decode of [source] with the request's [options]. [enabled] turns on the decoder's optional
 * step (the GIF frame-delay rewrite, the SVG viewBox sizing); [exifOrientationPolicy] says when
 * the bitmap decoder reads the EXIF orientation.
 */
public class ImageDecoderJob(
    @JvmField public val source: ImageSource,
    @JvmField public val options: Options,
    @JvmField public val enabled: Boolean = true,
    @JvmField public val exifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE
)
