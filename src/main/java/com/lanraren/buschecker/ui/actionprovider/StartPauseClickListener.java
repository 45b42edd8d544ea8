/*
 * Relays a click on the tracking drop-down's start/pause button to TrackJourneyPopupWindow's
 * onClickStartPauseButton, which does the button's handling.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.view.View;

/** The drop-down's start/pause button. */
class StartPauseClickListener implements View.OnClickListener {
    private final TrackJourneyPopupWindow popupWindow;

    StartPauseClickListener(TrackJourneyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.onClickStartPauseButton();
    }
}
