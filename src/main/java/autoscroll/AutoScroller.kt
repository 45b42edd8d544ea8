package autoscroll

import android.view.View
import android.widget.ListView

/**
 * Scrolls [listView] while a touch rests near its edge; [TaskRunner][app.tasks.TaskRunner] kind 1
 * is its frame step, running while [animating].
 */
class AutoScroller(
    val target: View,
    val listView: ListView,
    val scroller: ClampedScroller,
) {
    var animating: Boolean = false
    var needsReset: Boolean = false
    var needsCancel: Boolean = false

    /** Whether the list can still move in the scroller's direction. */
    fun shouldAnimate(): Boolean {
        val direction = Math.signum(scroller.targetVelocity).toInt()
        return direction != 0 && listView.canScrollList(direction)
    }
}
