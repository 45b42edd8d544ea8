package dragging

import android.view.View
import android.widget.OverScroller
import app.tasks.TaskRunner

/**
 * Moves [parent]'s captured child by a scroller while settling. State 0 is idle, 1 dragging and
 * 2 settling; idling is posted ([TaskRunner] kind 4) when a settle ends.
 */
class DragHelper(private val parent: View, private val scroller: OverScroller) {
    var capturedView: View? = null
    var dragState: Int = 0
        private set

    fun setDragState(state: Int) {
        if (dragState != state) {
            dragState = state
            if (state == 0) capturedView = null
        }
    }

    /** Moves the captured view one frame further; returns false once the settle has ended. */
    fun continueSettling(): Boolean {
        if (dragState == 2) {
            val view = capturedView
            var keepGoing = scroller.computeScrollOffset()
            if (view != null) {
                val dx = scroller.currX - view.left
                val dy = scroller.currY - view.top
                if (dx != 0) view.offsetLeftAndRight(dx)
                if (dy != 0) view.offsetTopAndBottom(dy)
                if (keepGoing && scroller.currX == scroller.finalX && scroller.currY == scroller.finalY) {
                    scroller.abortAnimation()
                    keepGoing = false
                }
            }
            if (!keepGoing) parent.post(TaskRunner(4, this))
        }
        return dragState == 2
    }
}
