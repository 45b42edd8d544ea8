package com.lanraren.buschecker.ui.actionprovider;

import android.view.View;

/** Opens the tracking drop-down under the action view, or closes it when it is already open. */
class TrackActionClickListener implements View.OnClickListener {
    private final TrackJourneyActionProvider provider;

    TrackActionClickListener(TrackJourneyActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        TrackJourneyPopupWindow popupWindow = provider.getPopupWindow();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(provider.mActionView);
            provider.expandArrowImageView.setRotation(180f);
        }
    }
}
