/*
 * Handles a tap on a journey row in the drop-down list of PlanJourneyActionProvider; it holds the
 * provider, whose listener gets the journey, and the ListPopupWindow it closes.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.lanraren.buschecker.datamodel.v2.Journey;

/** A journey picked from the drop-down: closes it and reports the journey to the listener. */
class JourneyMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final PlanJourneyActionProvider provider;
    private final ListPopupWindow popupWindow;

    JourneyMenuItemClickListener(PlanJourneyActionProvider provider, ListPopupWindow popupWindow) {
        this.provider = provider;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drop-down is closed before the listener is told, so it is gone whatever the listener
        // then opens.
        popupWindow.dismiss();
        // The item comes from the list's adapter at the tapped position and is cast to Journey, so
        // that adapter must hold Journey items.
        provider.mListener.onClickJourney(provider, (Journey) parent.getItemAtPosition(position));
    }
}
