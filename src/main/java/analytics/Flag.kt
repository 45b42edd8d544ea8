package analytics

/** A measurement setting named [name]; [value] gives the override when there is one, else [default]. */
class Flag<T>(val name: String, private val default: T) {
    fun value(override: T?): T = override ?: default
}
