package app.work.state

import androidx.work.Logger as WorkLogger

object DatabasePaths {
    val TAG = WorkLogger.tagWithPrefix("WrkDbPathHelper")
    /**
     * SQLite side files that sit beside the main database file.
     */
    val DB_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
