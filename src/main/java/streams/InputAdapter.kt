/*
 * Exposes an okio BufferedSource through the java.io InputStream API by forwarding each read,
 * available and close call to the source's own input stream view.
 */
package streams

import java.io.InputStream
import okio.BufferedSource

/** Reads [source] as an InputStream. */
public class InputAdapter(public val source: BufferedSource, public val kind: Int) : InputStream() {
    private val stream = source.inputStream()

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun available(): Int = stream.available()

    override fun close() = stream.close()
}
