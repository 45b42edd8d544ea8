package loading

/** The result of one load: [status] 0 is success with [value]; any other status is the reason it failed. */
class LoadResult<out T>(val value: T?, val status: Int)
