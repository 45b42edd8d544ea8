package util

import java.io.Closeable

object CacheUtil {
    /**
     * Closes [closeable], ignoring a failure to close; a RuntimeException still propagates.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }
}
