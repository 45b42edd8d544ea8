/*
 * Result-row view holder that keeps the integer passed at construction as rowIndex.
 */
package app.dispatch2;

import android.view.View;

public final class TicketSegmentViewHolder extends SegmentRowViewHolder {
    private final void onRecycle(JourneyResultItem2 item) {
    }

    private final void onSelectionChanged(JourneyResultItem2 item) {

    }

    public TicketSegmentViewHolder(View itemView, int type) {
        super(itemView);
        this.rowIndex = type;
    }

    @Override
    public final void bind(JourneyResultItem2 item) {
        int rowIndex = this.rowIndex;
    }

    /**
     * Set once from the constructor's type argument and never changed.
     */
    public final int rowIndex;
}
