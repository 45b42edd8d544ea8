package http

object HttpUtils {
    /** Rethrows errors no caller should swallow (virtual-machine, thread-death and linkage errors). */
    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError -> throw t
            is ThreadDeath -> throw t
            is LinkageError -> throw t
        }
    }
}
