package app.collections

import java.util.Optional

/** Wrappers for single values. */
object OptionalUtils {
    /** value as an Optional: empty when null. */
    @JvmStatic
    fun <T : Any> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)

    /** A list holding only value. */
    @JvmStatic
    fun <T> singletonOf(value: T): List<T> = listOf(value)
}
