/*
 * Hides the soft keyboard when the field it listens to reports a search or done action or an Enter
 * key-down, and consumes that event; any other action returns false, so the field's default
 * handling still runs.
 */
package com.lanraren.buschecker.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The route list filters as the name is typed, so the search (or enter) key only puts the keyboard away. */
class RoutesActionListener implements TextView.OnEditorActionListener {
    private final TransitRoutesActivity activity;

    RoutesActionListener(TransitRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, so it is checked first; only Enter's key-down
        // counts, so one press hides the keyboard once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
