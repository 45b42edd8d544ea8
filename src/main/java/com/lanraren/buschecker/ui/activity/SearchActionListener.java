/*
 * Turns a search or done action, or an Enter key-down, on the field it listens to into a call to
 * the activity's startSearch and consumes the event; other actions return false and keep the
 * default handling.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Starts the route search when the route name field's search (or enter) key is pressed. */
class SearchActionListener implements TextView.OnEditorActionListener {
    private final TransitRouteSearchActivity activity;

    SearchActionListener(TransitRouteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.startSearch();
            return true;
        }
        return false;
    }
}
