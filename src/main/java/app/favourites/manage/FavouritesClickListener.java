/*
 * Click handler for the manage-favourites fragment, chosen by the kind given at construction: kind
 * 0 forwards the click to the view model's onErrorActionClicked, and any other value asks the
 * fragment to close through onCloseRequested.
 */
package app.favourites.manage;

import android.view.View;

import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment;

public final class FavouritesClickListener implements View.OnClickListener {
    public final int kind;
    public final ManageFavouritesFragment fragment;

    public FavouritesClickListener(ManageFavouritesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ManageFavouritesFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.getViewModel().onErrorActionClicked();
                return;
            default:
                fragment.onCloseRequested();
        }
    }
}
