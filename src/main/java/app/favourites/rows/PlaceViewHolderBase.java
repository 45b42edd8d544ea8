/*
 * RecyclerView.ViewHolder base whose subclasses each fill their row from a LocatableItem through
 * bind.
 */
package app.favourites.rows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlaceViewHolderBase extends RecyclerView.ViewHolder {

    public PlaceViewHolderBase(View view) {
        super(view);
    }

    public abstract void bind(LocatableItem locatableItem);
}
