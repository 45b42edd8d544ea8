package app.support

/** Runtime helpers the merged lambdas call: the current stack, and message joins. */
object RuntimeHelpers {
    /** The current thread's stack frames; [name] names the value as the caller checks it. */
    @JvmStatic
    fun stackTrace(name: String): Array<StackTraceElement> = Thread.currentThread().stackTrace

    /** [prefix] followed by [value]'s text. */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value
}
