package home

import androidx.core.graphics.Insets

/**
 * A fragment of the home screen that keeps its content clear of the bottom bars: [bottomHeight] is
 * the height they take, [insets] the space content must leave free.
 */
interface ContentInsetsListener {
    fun onContentInsetsChanged(bottomHeight: Int, insets: Insets)
}
