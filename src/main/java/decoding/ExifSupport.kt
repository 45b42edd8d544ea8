package decoding

/** The MIME types whose EXIF orientation is read when only supported types are read. */
public object ExifSupport {
    @JvmField
    public val supportedMimeTypes: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
