package sources

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/** Keeps the first read failure in [exception] instead of throwing it, so the decoder can rethrow it. */
public class ErrorCapturingSource(delegate: Source) : ForwardingSource(delegate) {
    @JvmField
    public var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
    }
}
