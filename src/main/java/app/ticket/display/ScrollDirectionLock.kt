/*
 * Watches the raw touches a RecyclerView sees and cancels a drag that starts across the list's
 * scroll axis. onInterceptTouchEvent records the tracked pointer's start point and its travel, and
 * onScrollStateChanged checks that travel when a drag begins. The object must be added both as a
 * scroll listener and as an item touch listener for the two halves to share this state. It never
 * intercepts touches itself.
 */
package app.ticket.display

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * For a list that scrolls along a single axis, stops the list scrolling when a drag starts mostly along the other axis.
 */
class ScrollDirectionLock : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = 0

    private var pointerId = 0
    private var startX = 0
    private var startY = 0
    private var deltaX = 0
    private var deltaY = 0

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.layoutManager?.run {
                val horiz = canScrollHorizontally()
                val vert = canScrollVertically()
                // Only lists that scroll along exactly one axis are checked. In a vertical list, a
                // drag of 30 px across and 10 px down has |deltaX| > |deltaY|, so the scroll is
                // stopped.
                if (horiz != vert) {
                    if ((horiz && Math.abs(deltaY) > Math.abs(deltaX)) ||
                        (vert && Math.abs(deltaX) > Math.abs(deltaY))) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                startX = (e.x + 0.5f).toInt()
                startY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                e.actionIndex.also {
                    pointerId = e.getPointerId(it)
                    startX = (e.getX(it) + 0.5f).toInt()
                    startY = (e.getY(it) + 0.5f).toInt()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(pointerId)
                // Travel stops updating once dragging starts, so the deltas checked at the
                // idle-to-dragging change are those measured up to that moment.
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val moveX = (e.getX(index) + 0.5f).toInt()
                    val moveY = (e.getY(index) + 0.5f).toInt()
                    deltaX = moveX - startX
                    deltaY = moveY - startY
                }
            }
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
