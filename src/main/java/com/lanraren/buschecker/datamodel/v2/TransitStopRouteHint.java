package com.lanraren.buschecker.datamodel.v2;

/** A route serving a stop, as listed on the stop. */
public class TransitStopRouteHint {
    public TransitRouteInfo routeInfo;
}
