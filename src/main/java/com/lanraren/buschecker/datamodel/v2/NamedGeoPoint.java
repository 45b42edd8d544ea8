package com.lanraren.buschecker.datamodel.v2;

/** A named point: latitude and longitude in degrees. */
public class NamedGeoPoint {
    public String name;
    public double lat;
    public double lng;

    public NamedGeoPoint() {
    }

    public NamedGeoPoint(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }
}
