package app.tasks

import android.view.View
import dragging.DragHelper

/**
 * Keeps a bottom sheet settling towards [targetState]: each frame [TaskRunner] kind 0 continues the
 * drag helper's settle, and [posted] says whether that frame is already queued.
 */
class SettleTracker(
    val behavior: Any,
    val view: View,
    val dragHelper: DragHelper?,
) {
    var targetState: Int = 0
    var posted: Boolean = false
    private val runnable = TaskRunner(0, this)

    /** Settles towards [state], posting the next frame unless one is already queued. */
    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            view.postOnAnimation(runnable)
            posted = true
        }
    }
}
