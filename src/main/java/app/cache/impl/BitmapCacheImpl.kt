package app.cache.impl

import android.graphics.Bitmap
import app.cache.BitmapCache
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's bitmap cache: bitmaps by key. The memory trim listener (app.memory.MemoryTrimListener)
 * empties it when the system asks the app to trim memory.
 */
class BitmapCacheImpl : BitmapCache {
    val cache = ConcurrentHashMap<String, Bitmap>()
}
