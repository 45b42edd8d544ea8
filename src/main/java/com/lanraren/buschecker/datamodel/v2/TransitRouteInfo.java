package com.lanraren.buschecker.datamodel.v2;

import java.util.List;

/** A route: its id, public line name and description, and (when looked up whole) the ways it runs. */
public class TransitRouteInfo {
    public String routeID;
    public String lineName;
    public String routeDescription;
    /** The route's directions, one for each way it runs; null in route summaries. */
    public List<Direction> directions;

    /** One way a route runs: its name (where it heads), its stops in calling order and its path as an encoded polyline. */
    public static class Direction {
        public String name;
        public List<TransitStop> stops;
        public String polyline;
    }
}
