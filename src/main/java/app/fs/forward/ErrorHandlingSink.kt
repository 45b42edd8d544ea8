/*
 * Wraps a sink so that I/O errors are reported to onError instead of thrown, and writes after the
 * first failure are dropped. The failed flag is shared by all three calls, and mode decides
 * whether close and flush still reach the delegate afterwards.
 */
package app.fs.forward

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

internal class ErrorHandlingSink(
    delegate: Sink,
    private val onError: (IOException) -> Unit,
    private val mode: Int,
) : ForwardingSink(delegate) {

    private var failed = false

    // In mode 0, close and flush are still forwarded after a failure
    override fun close() {
        if (mode == 0 || !failed) {
            try {
                super.close()
            } catch (ioException: IOException) {
                failed = true
                onError(ioException)
            }
        }
    }

    override fun flush() {
        if (mode == 0 || !failed) {
            try {
                super.flush()
            } catch (ioException: IOException) {
                failed = true
                onError(ioException)
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // The bytes are consumed from source anyway, so the caller's buffer drains as if the
            // write had succeeded.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (ioException: IOException) {
                failed = true
                onError(ioException)
            }
        }
    }
}
