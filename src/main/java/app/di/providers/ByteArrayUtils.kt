package app.di.providers

/**
 * Copies of byte arrays for key material, so callers never share the caller's array.
 */
object ByteArrayUtils {
    /** A new array with the same bytes, or null for null. */
    @JvmStatic
    fun copyOf(data: ByteArray?): ByteArray? = data?.copyOf()
}
