package app.favourites.manage;

import android.view.View;
import android.widget.TextView;

public class HeaderViewHolder extends ManageFavouritesViewHolder {
    public HeaderViewHolder(View v) {
        super(v);
    }

    @Override
    public void bind(ListItem item) {
        bindHeader(item);
    }

    /**
     * Binds the given list item's data to this holder's view: a header shows its title.
     */
    public void bindHeader(ListItem item) {
        ((TextView) this.itemView).setText(((HeaderItem) item).title);
    }
}
