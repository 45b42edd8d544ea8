package app.favourites.manage;

import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment;

/**
 * true is passed to the superclass constructor, and every back press calls the fragment's
 * onCloseRequested.
 */
public final class FavouritesBackHandler extends androidx.activity.OnBackPressedCallback {
    public final ManageFavouritesFragment fragment;

    public FavouritesBackHandler(ManageFavouritesFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.onCloseRequested();
    }
}
