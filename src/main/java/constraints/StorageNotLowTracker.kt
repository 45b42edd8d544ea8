/*
 * Defines only the prefixed log tag for storage-not-low messages.
 */
package constraints

import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
