package app.dispatch2

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Forwards raw touch positions to the adapter's click stream; the flag marks a tap or long press.
 */
class TouchGestureListener(val adapter: SegmentsAdapter) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * GestureDetector delivers later events such as onSingleTapUp only if onDown returns true. The
     * down is sent with the flag false.
     */
    override fun onDown(event: MotionEvent): Boolean {
        adapter.clicks.onNext(SegmentTapEvent(event.rawX, event.rawY, false))
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        adapter.clicks.onNext(SegmentTapEvent(event.rawX, event.rawY, true))
        return true
    }

    override fun onLongPress(event: MotionEvent) {
        adapter.clicks.onNext(SegmentTapEvent(event.rawX, event.rawY, true))
    }
}
