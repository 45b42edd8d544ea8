package com.lanraren.buschecker.ui.actionprovider;

/** Passes the tracking drop-down's button clicks on to the action provider's listener. */
class PopupWindowListenerAdapter implements TrackJourneyPopupWindow.TrackJourneyPopupWindowListener {
    private final TrackJourneyActionProvider provider;

    PopupWindowListenerAdapter(TrackJourneyActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClickStartPauseButton() {
        provider.onClickStartPauseButton();
    }

    @Override
    public void onClickOptionsButton() {
        provider.onClickOptionsButton();
    }

    @Override
    public void onForceShown() {
        // An alert opened the drop-down: the arrow shows it open, as after a click.
        if (provider.expandArrowImageView != null) {
            provider.expandArrowImageView.setRotation(180f);
        }
    }
}
