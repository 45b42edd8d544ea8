/*
 * A tap closes the ListPopupWindow, then calls onClickNewJourneyButton with the provider as
 * sender; with PlanJourneyLaunchListener as the listener, that drops the planner store's plan and
 * opens the planner.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;

/** The drop-down's new journey button: closes the drop-down and tells the listener. */
class NewJourneyClickListener implements View.OnClickListener {
    private final PlanJourneyActionProvider provider;
    private final ListPopupWindow popupWindow;

    NewJourneyClickListener(PlanJourneyActionProvider provider, ListPopupWindow popupWindow) {
        this.provider = provider;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first leaves no drop-down over what the listener opens.
        popupWindow.dismiss();
        provider.mListener.onClickNewJourneyButton(provider);
    }
}
