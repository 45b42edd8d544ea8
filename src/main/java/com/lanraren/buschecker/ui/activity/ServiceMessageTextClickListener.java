/*
 * Forwards every tap on the view it is set on to the stop activity's shareServiceMessages, the
 * same call the icon's listener makes.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.View;

/** Tapping the service messages' text shows the messages. */
class ServiceMessageTextClickListener implements View.OnClickListener {
    private final TransitStopActivity activity;

    ServiceMessageTextClickListener(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareServiceMessages();
    }
}
