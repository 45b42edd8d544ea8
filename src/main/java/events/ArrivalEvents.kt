package events

import java.util.Optional

/** Wraps a value that may be null as an Optional, for streams that can't carry null. */
object ArrivalEvents {
    @JvmStatic
    fun <T : Any> of(value: T?): Optional<T> = Optional.ofNullable(value)

    @JvmStatic
    fun <T : Any> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)
}
