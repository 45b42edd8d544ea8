package app.collections

/** Collection helpers. */
object CollectionUtils {
    /** The size when iterable is a Collection, else default (for sizing a new list). */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** list, or null when it is empty. */
    @JvmStatic
    fun <T> nullIfEmpty(list: List<T>): List<T>? = list.takeIf { it.isNotEmpty() }
}
