package app.favourites.manage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View v) {
        super(v);
    }

    /**
     * Subclasses bind the given list item's data to this holder's view.
     */
    public abstract void bindHeader(ListItem item);
}
