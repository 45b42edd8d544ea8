package app.favourites.manage;

import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment;

/**
 * true is passed to the superclass constructor, and every back press calls the fragment's
 * closeScreen.
 */
public final class FavouritesBackHandler extends d.u_2 {
    public final ManageFavouritesFragment fragment;

    public FavouritesBackHandler(ManageFavouritesFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.closeScreen();
    }
}
