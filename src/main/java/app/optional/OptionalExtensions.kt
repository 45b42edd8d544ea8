package app.optional

import java.util.Optional

/**
 * Wraps a possibly null value; null gives an empty Optional.
 */
fun <T : Any> T?.toOptional(): Optional<T> = Optional.ofNullable(this)
