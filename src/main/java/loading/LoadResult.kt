package loading

/** The result of one load: [status] 0 is success with [value]; any other status is the reason it failed. */
class LoadResult<out T>(val value: T?, val status: Int) {
    /** Whether the load succeeded (status 0). */
    val isLoaded: Boolean get() = status == 0

    /** Whether the load holds a value. */
    fun hasData(): Boolean = value != null
}
