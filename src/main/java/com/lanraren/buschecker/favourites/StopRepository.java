package com.lanraren.buschecker.favourites;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanraren.buschecker.content.FavouriteStopContract;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Reads the favourite stops, in their display order, from the transit data provider. */
public class StopRepository {

    /**
     * Each favourite's stop as stored (with the favourite's nickname); favourites whose stop is not
     * stored, or is not a transit stop, are left out. Never null.
     */
    public static List<TransitStop> getFavouriteStops(Context context) {
        List<TransitStop> stops = new ArrayList<TransitStop>();
        Cursor cursor = context.getContentResolver().query(FavouriteStopContract.CONTENT_URI,
                new String[]{"transit_stop.json", "favourite.nickname"}, null, null, "favourite.display_order");
        if (cursor == null) {
            return stops;
        }
        try {
            Gson gson = PlacePoint.getPolymorphicGson();
            while (cursor.moveToNext()) {
                String json = cursor.getString(0);
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                PlacePoint placePoint = gson.fromJson(json, PlacePoint.class);
                if (placePoint instanceof TransitStop) {
                    TransitStop stop = (TransitStop) placePoint;
                    if (!cursor.isNull(1)) {
                        stop.nickname = cursor.getString(1);
                    }
                    stops.add(stop);
                }
            }
        } finally {
            cursor.close();
        }
        return stops;
    }
}
