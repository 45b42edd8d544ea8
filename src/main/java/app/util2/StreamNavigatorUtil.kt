package app.util2

import androidx.navigation.Navigator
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

/** Navigator names by class (navigation keeps its own cache private to NavigatorProvider). */
private val navigatorNames = HashMap<Class<*>, String>()

/**
 * Extracts the Navigator Name from a Class. The Class must be annotated with @Navigator.Name.
 * Names are cached per class.
 */
internal fun navigatorName(clazz: Class<*>): String {
    val cache = navigatorNames
    val fromCache = cache[clazz]
    if (fromCache != null) {
        return fromCache
    }

    // Failures are not cached, so a class without a usable name throws on every call.
    val name = clazz.getAnnotation(Navigator.Name::class.java)?.value
    if (name.isNullOrEmpty()) {
        throw IllegalArgumentException("No @Navigator.Name annotation found for ${clazz.simpleName}")
    }

    cache[clazz] = name
    return name
}
