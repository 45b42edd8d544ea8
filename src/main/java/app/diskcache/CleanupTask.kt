package app.diskcache

import app.disruptions.RealConnectionPool
import app.jallelor.Action2
import app.util2.IntSizes
import http2.Http2Session
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.connection.RealConnection
import streams.ErrorDetail
import tasks.NamedTask
import util.CacheUtil
import java.io.IOException

/** A named task whose work is chosen by [kind]. */
class CleanupTask(name: String,
                  val target: Any,
                  val kind: Int)
  : NamedTask(name, true) {

  /**
   * Same as the primary constructor with the first two arguments swapped.
   */
  constructor(target: Any, name: String, kind: Int) : this(name, target, kind)

  override fun runOnce(): Long {
    when (kind) {
      0 -> {
        val cache = target as DiskLruCache
        cache.run {
          synchronized(this) {
            // Returns before touching w0, x0 or r0.
            if (!u0 || v0) {
              return -1 // Nothing to do.
            }

            try {
              // A failure here only sets w0; the q() check and F() still run.
              I()
            } catch (_: IOException) {
              w0 = true
            }

            try {
              if (q()) {
                F()
                // r0 is reset only after F() returns without an IOException.
                r0 = 0
              }
            } catch (_: IOException) {
              x0 = true
              p0 = IntSizes.wrapError(ErrorDetail())
            }
          }
        }
        return -1
      }
      1 -> {
        (target as Action2).invoke()
        return -1
      }
      2 -> {
        target as RealConnectionPool
        val now = System.nanoTime()
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: RealConnection? = null
        // Starting at Long.MIN_VALUE makes the first idle connection always become the longest.
        var longestIdleDurationNs = Long.MIN_VALUE

        // Find either a connection to evict, or the time that the next eviction is due.
        for (connection in target.connections) {
          synchronized(connection) {
            // If the connection is in use, keep searching.
            if (target.pruneAndGetAllocationCount(connection, now) > 0) {
              inUseConnectionCount++
              return@synchronized
            }

            idleConnectionCount++
            val idleDurationNs = now - connection.q
            if (idleDurationNs > longestIdleDurationNs) {
              longestIdleDurationNs = idleDurationNs
              longestIdleConnection = connection
            }
          }
        }

        when {
          // Eviction happens when the longest idle time reaches keep-alive, or when more than 5
          // are idle. With keep-alive at 300 s and six connections idle 10 s each, the
          // longest-idle one is still evicted.
          longestIdleDurationNs >= target.keepAliveDurationNs || idleConnectionCount > 5 -> {
            // We've found a connection to evict. Remove it from the list, then close it below (outside
            // of the synchronized block).
            val connection = longestIdleConnection!!
            synchronized(connection) {
              if (connection.p.isNotEmpty()) return 0L // No longer idle.
              // The sum equals now only if connection.q is unchanged since the scan; otherwise
              // another thread used it, so 0 asks for an immediate rescan.
              if (connection.q + longestIdleDurationNs != now) return 0L // No longer idle.
              connection.j = true
              target.connections.remove(connection)
            }

            // Closed outside the synchronized block so the connection lock isn't held during the
            // close.
            CacheUtil.closeQuietly(connection.d!!)

            // The pool is empty now.
            if (target.connections.isEmpty()) {
              target.cleanupQueue.cancelAll()
            }

            // Clean up again immediately.
            return 0L
          }

          idleConnectionCount > 0 -> {
            // A connection will be ready to evict soon.
            return target.keepAliveDurationNs - longestIdleDurationNs
          }

          inUseConnectionCount > 0 -> {
            // All connections are in use.
            return target.keepAliveDurationNs
          }

          else -> {
            // No connections, idle or in use.
            return -1
          }
        }
      }

      else -> {
        target as Http2Session
        try {
          target.writer.ping(2, 0, false)
        } catch (reason: IOException) {
          // A failed ping write fails the whole session instead of propagating.
          target.failConnection(reason)
        }

        return -1
      }
    }
  }
}
