package app.dispatch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for result rows; subclasses render one JourneyResultItem2 in bind.
 */
public abstract class SegmentRowViewHolder extends RecyclerView.ViewHolder {

    public SegmentRowViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(JourneyResultItem2 data);

}
