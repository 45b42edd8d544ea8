/*
 * Holds a prefixed log tag and a one-hour timeout, 3,600,000 milliseconds.
 */
package app.work.state

import androidx.work.Logger
import java.util.concurrent.TimeUnit

object UnfinishedWorkConstants {
    val tag: String = Logger.tagWithPrefix("UnfinishedWorkListener")
    val timeoutMillis: Long = TimeUnit.HOURS.toMillis(1)
}
