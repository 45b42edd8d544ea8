/*
 * Carries a cache entry's key, sequence number and source list; closing it hands each source to
 * CacheUtil.closeQuietly in turn.
 */
package app.diskcache

import okhttp3.internal.cache.DiskLruCache
import okio.Source
import util.CacheUtil
import java.io.Closeable

class Snapshot(
        val cache: DiskLruCache,
        val key: String,
        val sequenceNumber: Long,
        val sources: ArrayList<Source>,
        lengths: LongArray
) : Closeable {
  override fun close() {
    for (source in sources) {
      CacheUtil.closeQuietly(source)
    }
  }
}
