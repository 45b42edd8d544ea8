package app.work.state

import app.work.WorkLogger

object DatabasePaths {
    val TAG = WorkLogger.tagWithPrefix("WrkDbPathHelper")
    /**
     * SQLite side files that sit beside the main database file.
     */
    val DB_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
