package common

import android.content.Context
import util.isNightModeActive

/** The theme as the route map's setup reads it. */
object ThemeUtils {
    fun isNightModeActive(context: Context): Boolean = context.isNightModeActive
}
