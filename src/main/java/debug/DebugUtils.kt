package debug

object DebugUtils {
    /** The calling thread's stack trace (named [name] in the caller's checks). */
    @JvmStatic
    fun captureStackTrace(name: String): Array<StackTraceElement> = Thread.currentThread().stackTrace

    /** A builder holding prefix, count and suffix, for example "Emitted 3 favourites with type=". */
    @JvmStatic
    fun builder(count: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(count).append(suffix)
}
