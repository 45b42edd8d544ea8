package decoding

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source

/**
 * Reads a GIF while raising frame delays below [MINIMUM_FRAME_DELAY] hundredths of a second to
 * [DEFAULT_FRAME_DELAY], as browsers do, so such GIFs don't play too fast.
 */
public class DelayAdjustingSource(delegate: Source) : ForwardingSource(delegate) {
    private val buffer = Buffer()

    override fun read(sink: Buffer, byteCount: Long): Long {
        request(byteCount)
        if (buffer.size == 0L) {
            return if (byteCount == 0L) 0L else -1L
        }
        var bytesWritten = 0L
        while (true) {
            val index = indexOf(FRAME_DELAY_START_MARKER)
            if (index == -1L) break
            // Write up to the end of the graphic control extension's header.
            bytesWritten += write(sink, index + FRAME_DELAY_START_MARKER_SIZE)
            // Packed fields byte, two delay bytes, transparent colour index, terminator.
            if (!request(5)) break
            if (buffer[4] == 0.toByte() && buffer[1] < MINIMUM_FRAME_DELAY) {
                sink.writeByte(buffer[0].toInt())
                sink.writeByte(DEFAULT_FRAME_DELAY)
                sink.writeByte(0)
                buffer.skip(3)
            }
        }
        if (bytesWritten < byteCount) {
            bytesWritten += write(sink, byteCount - bytesWritten)
        }
        return if (bytesWritten == 0L) -1 else bytesWritten
    }

    private fun indexOf(bytes: ByteString): Long {
        var index = -1L
        while (true) {
            index = buffer.indexOf(bytes[0], index + 1)
            if (index == -1L) break
            if (!request(bytes.size.toLong())) break
            if (buffer.rangeEquals(index, bytes)) return index
        }
        return -1L
    }

    private fun write(sink: Buffer, byteCount: Long): Long = buffer.read(sink, byteCount).coerceAtLeast(0)

    private fun request(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) return true
        val toRead = byteCount - buffer.size
        return super.read(buffer, toRead) == toRead
    }

    private companion object {
        const val MINIMUM_FRAME_DELAY = 2
        const val DEFAULT_FRAME_DELAY = 10
        val FRAME_DELAY_START_MARKER = "0021F904".decodeHex()
        const val FRAME_DELAY_START_MARKER_SIZE = 4
    }
}
