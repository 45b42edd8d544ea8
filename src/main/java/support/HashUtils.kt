package support

/** Errors for encoders that encode nothing. */
object HashUtils {
    /** The error an encoder throws for value, a type it does not encode. */
    @JvmStatic
    fun unsupported(value: Any?): UnsupportedOperationException =
        UnsupportedOperationException("${value?.javaClass?.name} is not encoded by this encoder")
}
