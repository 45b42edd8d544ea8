package com.lanraren.buschecker.ui.actionprovider;

import android.widget.PopupWindow;

/** Turns the action view's expand arrow back down when the tracking drop-down closes. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final TrackJourneyActionProvider provider;

    PopupDismissListener(TrackJourneyActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onDismiss() {
        if (provider.expandArrowImageView != null) {
            provider.expandArrowImageView.setRotation(0f);
        }
    }
}
