package org.dalrivan.sharedsequence

/** A value that may be absent: [Some] holds one, [None] holds nothing. */
sealed class Optional<out T> {
    data class Some<out T>(val data: T) : Optional<T>()

    class None<out T> : Optional<T>() {
        override fun equals(other: Any?): Boolean = other is None<*>
        override fun hashCode(): Int = 0
    }
}
