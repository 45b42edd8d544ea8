package ui.animation

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

/**
 * Widens [view]'s touch area by the given amounts on each side, through [parent]'s TouchDelegate.
 * Posted to the parent so that it runs after layout, when the view's hit rect is known.
 */
class RelayoutTask(
    val view: View,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val parent: ViewGroup,
) : Runnable {
    override fun run() {
        val bounds = Rect()
        view.getHitRect(bounds)
        bounds.left -= left
        bounds.top -= top
        bounds.right += right
        bounds.bottom += bottom
        parent.touchDelegate = TouchDelegate(bounds, view)
    }
}
