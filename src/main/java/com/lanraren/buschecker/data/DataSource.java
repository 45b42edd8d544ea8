package com.lanraren.buschecker.data;

/** Where the map screen's stops come from: near the location, or a route. */
public enum DataSource {
    NearLocationSource,
    RouteSource
}
