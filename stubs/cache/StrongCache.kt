// Stand-in for Coil's StrongMemoryCache (internal in coil-base): the strong half of the memory cache, as far as
// app.billing.SwitchDelegate's empty strong cache implements it.
package cache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface StrongCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)
    fun trimMemory(level: Int)
}
