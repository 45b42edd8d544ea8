package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;

import java.util.List;

/** Told the route hints a StopRouteHintProvider loaded, or why loading failed. */
public interface StopRouteHintListener {
    void onRouteHintsLoaded(StopRouteHintProvider provider, List<TransitStopRouteHint> hints);

    void onRouteHintsError(StopRouteHintProvider provider, String message);
}
