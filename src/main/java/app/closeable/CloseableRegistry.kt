/*
 * Collects AutoCloseables in insertion order. Adds are made under a shared lock. Once the volatile
 * closed flag is set, any later registration is closed immediately and never stored.
 */
package app.closeable

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    val map: MutableMap<Any, AutoCloseable> = LinkedHashMap()
    val closeables = LinkedHashSet<AutoCloseable>()

    @Volatile
    var closed = false
    val lock = Any()
    fun register(closeable: AutoCloseable) {
        // Once closed, anything registered afterwards is closed right away
        if (closed) {
            // A failing close is rethrown wrapped in RuntimeException. Registration then stops
            // with that exception.
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
