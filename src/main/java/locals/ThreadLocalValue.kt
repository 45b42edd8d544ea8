package locals

import java.util.Random

/**
 * A per-thread value; kind picks its first value on each thread: 2 gives that thread its own
 * [Random], any other kind starts empty (null).
 */
class ThreadLocalValue(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        2 -> Random()
        else -> null
    }
}
