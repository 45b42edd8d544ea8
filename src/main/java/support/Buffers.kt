/*
 * Turns any okio Source into a BufferedSource with okio's buffer extension.
 */
package support

import okio.BufferedSource
import okio.Source
import okio.buffer

/** Wraps sources in buffers. */
public object Buffers {
    @JvmStatic
    public fun buffer(source: Source): BufferedSource = source.buffer()
}
