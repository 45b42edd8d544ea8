package com.lanraren.buschecker.datamodel.v2;

/** A route: its id, public line name and description. */
public class TransitRouteInfo {
    public String routeID;
    public String lineName;
    public String routeDescription;
}
