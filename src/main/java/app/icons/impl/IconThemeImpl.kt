package app.icons.impl

import android.graphics.Bitmap
import app.icons.IconTheme
import java.util.concurrent.ConcurrentHashMap

/**
 * The vehicle icon theme: the icons drawn for it, by key. The memory trim listener
 * (app.memory.MemoryTrimListener) empties the cache when the system asks the app to trim memory.
 */
class IconThemeImpl : IconTheme {
    val cache = ConcurrentHashMap<String, Bitmap>()
}
