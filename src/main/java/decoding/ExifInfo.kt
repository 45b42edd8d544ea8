package decoding

/** The EXIF orientation of an image: whether it is mirrored and by how many degrees it is rotated. */
public data class ExifInfo(public val isFlipped: Boolean, public val rotationDegrees: Int) {
    public companion object {
        @JvmField
        public val NONE: ExifInfo = ExifInfo(false, 0)
    }
}
