/*
 * RecyclerView holder base; each subclass fills its row from an item and an Integer index.
 */
package app.alerts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SegmentViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(JourneySegmentDetailItem journeySegmentDetailItem, Integer num);

    public SegmentViewHolder(View view) {
        super(view);
    }
}
