package constraints

import androidx.work.Logger as WorkLogger

/**
 * Built once when the file loads; private, so only this file's logging uses it.
 */
private val TAG: String = WorkLogger.tagWithPrefix("StorageNotLowTracker")
