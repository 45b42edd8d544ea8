// Stand-in for Coil's WeakMemoryCache (internal in coil-base): the weak half of the memory cache, which stores a
// bitmap with its extras and byte size.
package weakcache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface WeakCache {
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
}
