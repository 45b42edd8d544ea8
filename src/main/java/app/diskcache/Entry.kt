package app.diskcache

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.cache.a_2
import streams.CacheLogs
import streams.FileSource
import okio.Source
import util.CacheUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * An entry of the disk cache with its clean and dirty files.
 */
class Entry(val cache: DiskLruCache, val key: String) {
  val cleanFiles: ArrayList<File>
  val dirtyFiles: ArrayList<File>
  var readable = false

  var zombie = false
  /** The ongoing edit or null if this entry is not being edited */
  var currentEditor: a_2? = null

  /** The lock count of this entry */
  var lockCount = 0

  /** The sequence number of this entry */
  var sequenceNumber: Long = 0

  /** Lengths of this entry's files */
  val lengths: LongArray = LongArray(2)

  init {
    cleanFiles = ArrayList()
    dirtyFiles = ArrayList()

    // The names are repetitive so re-use the same builder.
    val fileBuilder = StringBuilder(key).append('.')
    // truncateTo marks the end of "key.", so each pass appends only its index. For key "abc" the
    // files are abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
    val truncateTo = fileBuilder.length
    for (i in 0 until 2) {
      fileBuilder.append(i)
      cleanFiles.add(File(cache.t, fileBuilder.toString()))
      fileBuilder.append(".tmp")
      dirtyFiles.add(File(cache.t, fileBuilder.toString()))
      // Cutting back to "key." drops the index and ".tmp"; without it the next name would build on
      // the previous one.
      fileBuilder.setLength(truncateTo)
    }
  }


  /**
   * Returns a snapshot of this entry, or null if it is not readable or is being edited.
   */
  fun snapshot(): Snapshot? {
    if (!readable) return null
    val cache = this.cache
    // When cache.t0 is true, an entry being edited or marked zombie still yields a snapshot.
    if (!cache.t0 && (currentEditor != null || zombie)) return null
    var sources = ArrayList<Source>()
    // The snapshot gets its own copy, so later changes to this entry's lengths don't reach it.
    val lengths = lengths.clone()
    try {
      for (i in 0 until 2) {
        val path = cleanFiles[i]
        var source: Source = FileSource(path.inputStream(), CacheLogs.DEFAULT)
        if (!cache.t0) {
          // lockCount rises once per wrapped source, and only when cache.t0 is false.
          lockCount++
          source = SnapshotSource(source, cache, this)
        }
        sources.add(source)
      }
      return Snapshot(this@Entry.cache, key, sequenceNumber, sources, lengths)
    } catch (_: FileNotFoundException) {
      // A file must have been deleted manually!
      for (source in sources) {
        CacheUtil.closeQuietly(source)
      }
      // An IOException from cache.H is ignored; the caller still gets null.
      try {
        cache.H(this)
      } catch (_: IOException) {
      }
    }
    return null
  }
}
