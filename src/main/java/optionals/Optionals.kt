package optionals

import java.util.Optional

/** This value as an Optional: empty when null. */
fun <T : Any> T?.toOptional(): Optional<T> = Optional.ofNullable(this)

@JvmName("optionalOf")
fun <T : Any> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)
