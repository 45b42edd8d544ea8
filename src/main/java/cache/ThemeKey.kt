/*
 * Combines a Resources.Theme and an Int id into a key with value-based equality.
 */
package cache

import android.content.res.Resources

internal data class ThemeKey(val theme: Resources.Theme, val id: Int)
