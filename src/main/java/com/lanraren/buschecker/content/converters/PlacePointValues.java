package com.lanraren.buschecker.content.converters;

import android.content.ContentValues;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.gson.Gson;

import java.util.List;

/** Turns place points into transit_stop rows; the whole point is kept as JSON with its place type. */
public class PlacePointValues {

    /** A null list gives null. */
    public static ContentValues[] toContentValues(List<PlacePoint> placePoints) {
        if (placePoints == null) {
            return null;
        }
        Gson gson = PlacePoint.getPolymorphicGson();
        ContentValues[] valuesArray = new ContentValues[placePoints.size()];
        for (int i = 0; i < placePoints.size(); i++) {
            PlacePoint placePoint = placePoints.get(i);
            ContentValues values = new ContentValues();
            values.put("primaryCode", placePoint.primaryCode);
            values.put("name", placePoint.name);
            values.put("lat", placePoint.lat);
            values.put("lng", placePoint.lng);
            values.put("json", gson.toJson(placePoint, PlacePoint.class));
            valuesArray[i] = values;
        }
        return valuesArray;
    }
}
