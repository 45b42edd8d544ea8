package diagnostics

/**
 * The current thread's stack trace, as the callers' log lines read it: frame 0 is
 * Thread.getStackTrace and frame 1 the method that asked, so this helper's own frames are left
 * out. name is the value's name for the null check.
 */
object StackTraces {
    @JvmStatic
    fun capture(name: String): Array<StackTraceElement> = trace(name)

    @JvmStatic
    fun current(name: String): Array<StackTraceElement> = trace(name)

    @JvmStatic
    fun currentStackTrace(name: String): Array<StackTraceElement> = trace(name)

    // Frames: 0 getStackTrace, 1 trace, 2 the public method above, 3 its caller.
    private fun trace(name: String): Array<StackTraceElement> {
        val frames = checkNotNull(Thread.currentThread().stackTrace) { "$name must not be null" }
        return if (frames.size > 3) arrayOf(frames[0]) + frames.copyOfRange(3, frames.size) else frames
    }
}
