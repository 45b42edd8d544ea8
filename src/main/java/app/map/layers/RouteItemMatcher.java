package app.map.layers;

import app.settings.AppSettings;
import app.store.SharedPrefsStore;

/**
 * Matcher with a label and a match check against the given store and settings.
 */
public abstract class RouteItemMatcher {
    public abstract String label();

    /**
     * Subclasses decide using only the store and settings passed in; this class holds neither.
     */
    public abstract boolean matches(SharedPrefsStore prefsStore, AppSettings appSettings);
}
