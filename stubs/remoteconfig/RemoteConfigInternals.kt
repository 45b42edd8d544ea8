// Stand-in for Firebase Remote Config internals (ConfigFetchHandler, ConfigMetadataClient,
// ConfigRealtimeHttpClient, ConfigCacheClient) that app/callbacks/MultiTypeCallback.kt (kinds 9 and 10,
// the default of then and the cache step) names: the served firebase-config keeps these members
// private. Only the members that code calls; nothing in the app creates one (no Firebase app is
// configured in this build).
package remoteconfig

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

interface MetadataClient {
    val lock: Any
    val preferences: SharedPreferences

    fun setBackoff(numFailedFetches: Int, backoffEnd: Date)

    companion object {
        @JvmField
        val NO_BACKOFF_TIME = Date(-1L)
    }
}

interface FetchHandler {
    val metadataClient: MetadataClient

    fun fetchIfExpired(task: Task<Any?>, minimumFetchIntervalSeconds: Long, customHeaders: Map<*, *>): Task<Any?>
}

interface CacheClient {
    var cachedTask: Task<ConfigContainer>?
}

interface RealtimeHttpClient {
    var connectionRunning: Boolean
    var retriesRemaining: Int
    val metadataClient: MetadataClient

    fun startAutoFetch(connection: HttpURLConnection): AutoFetch

    fun updateBackoffEnd(now: Date)

    fun propagateError(error: FirebaseRemoteConfigException)

    fun retryConnection()

    /** Listens on an open stream for config updates. */
    interface AutoFetch {
        fun listen()
    }

    companion object {
        /** Disconnects [connection] and closes its streams, ignoring failures to close. */
        @JvmStatic
        fun closeConnection(connection: HttpURLConnection?) {
            if (connection == null) return
            connection.disconnect()
            try {
                connection.inputStream.close()
            } catch (e: IOException) {
            }
            try {
                connection.errorStream?.close()
            } catch (e: IOException) {
            }
        }

        /** Timeouts, rate limits and gateway failures are worth another attempt. */
        @JvmStatic
        fun isStatusRetryable(statusCode: Int): Boolean =
            statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504

        /** The error body's text; when it can't be read, the standard forbidden message. */
        @JvmStatic
        fun parseErrorStream(stream: InputStream?): String {
            val response = StringBuilder()
            try {
                stream?.bufferedReader()?.useLines { lines -> lines.forEach { response.append(it) } }
            } catch (e: IOException) {
                if (response.isEmpty()) {
                    return "Unable to connect to the server, access is forbidden. HTTP status code: 403"
                }
            }
            return response.toString()
        }
    }
}
