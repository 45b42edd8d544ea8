package com.lanraren.buschecker.location;

/** Which point a distance is measured from: the user's location or the centre of the map. */
public enum LocationFormatType {
    UserLocation,
    MapLocation
}
