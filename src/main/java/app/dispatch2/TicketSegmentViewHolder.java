package app.dispatch2;

import android.view.View;

public final class TicketSegmentViewHolder extends SegmentRowViewHolder {
    private final void onRecycle(JourneyResultItem item) {
    }

    private final void onSelectionChanged(JourneyResultItem item) {

    }

    /**
     * type is stored as rowIndex and read back in bind.
     */
    public TicketSegmentViewHolder(View itemView, int type) {
        super(itemView);
        this.rowIndex = type;
    }

    @Override
    public final void bind(JourneyResultItem item) {
        int rowIndex = this.rowIndex;
    }

    public final int rowIndex;
}
