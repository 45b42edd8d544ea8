/*
 * Shows the journeys of the planner store's plan in a plain ListView built in code, with
 * JourneyListAdapter making the rows; the plan is read once at creation.
 */
package com.lanraren.buschecker.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;
import com.lanraren.buschecker.datamodel.v2.Journey;
import com.lanraren.buschecker.ui.adapter.JourneyListAdapter;
import com.lanraren.ui.ActivityBase;

import java.util.ArrayList;

/** Lists the journeys of the planner's last plan. */
public class DirectionsResponseBrowserActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DirectionsResponse plan = MyApplication.instance.getDataStore().getPlannerStore().getJourneyPlan();
        ListView list = new ListView(this);
        // With no plan, or a plan without a journeys list, an empty list is passed so the adapter
        // never gets null.
        list.setAdapter(new JourneyListAdapter(this, plan != null && plan.journeys != null ? plan.journeys : new ArrayList<Journey>()));
        setContentView(list);
    }
}
