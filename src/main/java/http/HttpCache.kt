package http

import okhttp3.Cache
import java.io.File

/**
 * The HTTP response cache shared by every API client the networking module builds, kept in
 * [directory] (the app's cache folder).
 */
class HttpCache(val directory: File) {
    val cache: Cache = Cache(directory, MAX_SIZE_BYTES)

    companion object {
        const val MAX_SIZE_BYTES: Long = 10L * 1024 * 1024
    }
}
