package com.lanraren.buschecker.ui.viewgroup;

import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;

/** Told the route picked in a StopRoutesView. */
public interface RouteHintListener {
    void onRouteHintSelected(TransitStopRouteHint summary);
}
