package com.lanraren.buschecker.ui.actionprovider;

/** Hides the drop-down's alert once its display time is up. */
class DismissAlertRunnable implements Runnable {
    private final TrackJourneyPopupWindow popupWindow;

    DismissAlertRunnable(TrackJourneyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.hideAlert();
    }
}
