package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/** Reads EXIF attributes of an image stream. */
public class ExifReader(input: InputStream) {
    private val exif = ExifInterface(input)

    /** The attribute [tag] as an int, or [defaultValue] when it is absent. */
    public fun readInt(defaultValue: Int, tag: String): Int = exif.getAttributeInt(tag, defaultValue)
}
