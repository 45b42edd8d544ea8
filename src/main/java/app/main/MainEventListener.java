package app.main;

import androidx.core.graphics.Insets;

public interface MainEventListener {
    /**
     * Callback for the bottom space the host's bars take, with the insets content must keep clear of.
     */
    public abstract void onItemSelected(int i, Insets insets);
}
