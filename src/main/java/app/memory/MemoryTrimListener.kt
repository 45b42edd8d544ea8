/*
 * Clears four bitmap and icon caches when the system reports memory pressure at or above the
 * background level, and ignores configuration changes and the legacy low-memory callback.
 */
package app.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.alerts.di.IconManager
import app.cache.BitmapCache
import app.cache.impl.BitmapCacheImpl
import app.icons.IconFactory
import app.icons.IconTheme
import app.map.marker2.MarkerBitmapFactory as IconFactoryImpl
import app.icons.impl.IconThemeImpl

internal class MemoryTrimListener(
    private val bitmapCache: BitmapCache,
    private val markerBitmapFactory: IconFactory,
    private val bubbleFactory: IconTheme,
    private val iconManager: IconManager
) : ComponentCallbacks2 {

    override fun onTrimMemory(level: Int) {
        // Levels below TRIM_MEMORY_BACKGROUND, such as UI_HIDDEN and the RUNNING_* levels, leave
        // the caches intact. The casts require these exact implementation classes, and any other
        // implementation throws ClassCastException.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // Release cached bitmaps and icons
            (bitmapCache as BitmapCacheImpl).cache.clear()
            (markerBitmapFactory as IconFactoryImpl).cache.clear()
            (bubbleFactory as IconThemeImpl).cache.clear()
            iconManager.clearCache()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

}
