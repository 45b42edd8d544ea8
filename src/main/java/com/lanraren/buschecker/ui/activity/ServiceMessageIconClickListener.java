/*
 * Forwards every tap on the view it is set on to the stop activity's shareServiceMessages, the
 * same call the text's listener makes.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.View;

/** Tapping the service messages' icon shows the messages. */
class ServiceMessageIconClickListener implements View.OnClickListener {
    private final TransitStopActivity activity;

    ServiceMessageIconClickListener(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareServiceMessages();
    }
}
