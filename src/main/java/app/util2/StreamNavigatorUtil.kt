package app.util2

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies until read returns -1. Neither stream is closed or flushed here.
 */
fun InputStream.copy(out: OutputStream) {
    val buffer = ByteArray(8 * 1024)
    var read = read(buffer)
    while (read >= 0) {
        out.write(buffer, 0, read)
        read = read(buffer)
    }
}

/**
 * Extracts the Navigator Name from a Class. The Class must be annotated with @Navigator.Name.
 * Names are cached per class.
 */
internal fun navigatorName(clazz: Class<*>): String {
    val cache = c3.L_2.b
    val fromCache = cache[clazz]
    if (fromCache != null) {
        return fromCache
    }

    // Failures are not cached, so a class without a usable name throws on every call.
    val name = clazz.getAnnotation(c3.K_2::class.java)?.value
    if (name.isNullOrEmpty()) {
        throw IllegalArgumentException("No @Navigator.Name annotation found for ${clazz.simpleName}")
    }

    cache[clazz] = name
    return name
}
