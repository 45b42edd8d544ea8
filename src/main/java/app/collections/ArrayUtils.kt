package app.collections

/** Array helpers for callers that pass arrays where the stdlib takes varargs. */
object ArrayUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun copyOf(bytes: ByteArray): ByteArray = bytes.copyOf()
}
