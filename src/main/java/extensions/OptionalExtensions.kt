package extensions

import java.util.Optional

object OptionalExtensions {
    /** An Optional of the value, empty for null. */
    fun <T : Any> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)
}
