/*
 * Relays a click on the tracking drop-down's options button to TrackJourneyPopupWindow, which
 * handles it in its own onClickOptionsButton.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.view.View;

/** The drop-down's options button. */
class OptionsClickListener implements View.OnClickListener {
    private final TrackJourneyPopupWindow popupWindow;

    OptionsClickListener(TrackJourneyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.onClickOptionsButton();
    }
}
