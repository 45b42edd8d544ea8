package app.alerts.di

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.alerts.ui.QuickActionBar

/** Looks up downloaded icons by key. */
interface IconProvider {
    /** A loader for the icon named [key] in the given variant; it yields null when no file matches. */
    fun createKeyListener(key: String): (QuickActionBar) -> BitmapDrawable?

    fun hasIcon(key: String): Boolean
}

interface IconCacheControl {
    /** Drops the icons held in memory. */
    fun clearCache()
}

/** The app's icon loader (app.icons.IconManager), as screens, adapters and widgets ask for it. */
interface IconManager : IconProvider, IconCacheControl {
    /** A factory for the drawable of the icon named [key]; it gives null when there is no such icon. */
    fun drawableFor(key: String): (Context) -> Drawable?

    /**
     * Downloaded icons are full-colour bitmaps that carry their own colours, so they are not tinted;
     * only the bundled fallbacks are.
     */
    fun isColoredIcon(key: String): Boolean = hasIcon(key)
}
