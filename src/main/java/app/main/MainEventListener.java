package app.main;

import androidx.core.graphics.Insets;

import home.ContentInsetsListener;

public interface MainEventListener extends ContentInsetsListener {
    /**
     * Callback for the bottom space the host's bars take, with the insets content must keep clear of.
     */
    public abstract void onItemSelected(int i, Insets insets);

    /** The home screen's insets reach a tab through its onItemSelected. */
    @Override
    default void onContentInsetsChanged(int bottomHeight, Insets insets) {
        onItemSelected(bottomHeight, insets);
    }
}
