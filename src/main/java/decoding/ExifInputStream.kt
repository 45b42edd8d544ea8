package decoding

import java.io.InputStream

/**
 * Passes [delegate] through for the EXIF reader, reporting a large available() so the reader does
 * not stop early on streams that don't know their length.
 */
public class ExifInputStream(private val delegate: InputStream) : InputStream() {
    private var available = 1 shl 30

    override fun read(): Int = interceptBytesRead(delegate.read())

    override fun read(b: ByteArray): Int = interceptBytesRead(delegate.read(b))

    override fun read(b: ByteArray, off: Int, len: Int): Int = interceptBytesRead(delegate.read(b, off, len))

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = available

    override fun close() = delegate.close()

    private fun interceptBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) {
            available = 0
        }
        return bytesRead
    }
}
