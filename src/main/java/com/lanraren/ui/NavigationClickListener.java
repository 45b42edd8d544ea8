/*
 * Finds the activity behind the preference's context and finishes it. onClick unwraps
 * ContextWrapper layers through getBaseContext until it reaches an Activity. If no Activity turns
 * up, the tap does nothing.
 */
package com.lanraren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The back arrow of a ToolbarPreference: closes the settings screen that shows it. */
class NavigationClickListener implements View.OnClickListener {
    private final ToolbarPreference preference;

    NavigationClickListener(ToolbarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        Context context = preference.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
