/*
 * Feeds each touch on a segment view into the adapter's lazily created GestureDetector and returns
 * the detector's result as the listener's consumed flag. The first touch forces the lazy value, so
 * the detector is built at that moment.
 */
package app.dispatch2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every actionType does the same thing: it forwards the event to the GestureDetector from
 * source.gestureDetector.
 */
public final class SegmentTouchListener implements View.OnTouchListener {
    public SegmentTouchListener(SegmentsAdapter source, int actionType){
        this.actionType= actionType;
        this.source = source;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event){
        switch(actionType){
                case 0: 
                // The event counts as consumed only when the detector reports that it handled it.
                return ((GestureDetector) source.gestureDetector.getValue()).onTouchEvent(event);
                case 1:
                GestureDetector eventReceived = (GestureDetector) source.gestureDetector.getValue(); 
                return eventReceived.onTouchEvent(event);
                default:
                return ((GestureDetector) source.gestureDetector.getValue()).onTouchEvent(event);
        }        
    }

    public final int actionType;

    public final SegmentsAdapter source;
}
