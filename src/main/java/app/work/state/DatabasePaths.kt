/*
 * Holds a prefixed log tag and three database file suffixes.
 */
package app.work.state

import androidx.work.Logger

object DatabasePaths {
    val TAG = Logger.tagWithPrefix("WrkDbPathHelper")
    val DB_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
