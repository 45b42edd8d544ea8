/*
 * Caches decoded icon bitmaps by IconRequest, limited to 4 MiB of bitmap bytes. On a miss it loads
 * the requested variant through IconManager, then falls back to the DefaultQuickActionBar variant
 * with the same key and scale.
 */
package app.icons

import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import iconmodel.DefaultQuickActionBar
import iconmodel.IconRequest

internal class BitmapCache(
    private val manager: IconManager,
) : LruCache<IconRequest, BitmapDrawable>(4 * 1024 * 1024) {
    override fun sizeOf(key: IconRequest?, value: BitmapDrawable?): Int {
        return value?.bitmap?.byteCount ?: 0
    }

    /**
     * A null result is not stored, so a missing icon is tried again on the next lookup.
     */
    override fun create(key: IconRequest?): BitmapDrawable? {
        if (key == null) {
            return null
        }

        val defaultIcon = manager.loadBitmapDrawable(key)
        if (defaultIcon != null) {
            return defaultIcon
        }

        val defaultRequest = IconRequest(key.key, key.displayScale, DefaultQuickActionBar)

        return manager.loadBitmapDrawable(defaultRequest)
    }
}
