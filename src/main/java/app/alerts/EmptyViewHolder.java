/*
 * Row holder whose bind does nothing, leaving the view as it was inflated.
 */
package app.alerts;

import android.view.View;

public final class EmptyViewHolder extends SegmentViewHolder {
    @Override 
    public final void bind(JourneySegmentDetailItem item, Integer index) {
    }

    public EmptyViewHolder(View view) {
        super(view);
    }
}
