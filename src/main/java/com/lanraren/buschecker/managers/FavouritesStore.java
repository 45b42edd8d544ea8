package com.lanraren.buschecker.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanraren.buschecker.content.FavouriteContract;
import com.lanraren.buschecker.content.StopContract;
import com.lanraren.buschecker.content.converters.PlacePointValues;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.TransitStop;

import java.util.Collections;

/**
 * The favourite stops, kept in the transit data provider's favourite table (keyed by the stop's
 * primary code); the widget and the favourites list read them from there.
 */
public class FavouritesStore {

    /** True when the stop with this primary code is a favourite. */
    public static boolean isFavourite(Context context, String primaryCode) {
        if (TextUtils.isEmpty(primaryCode)) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(FavouriteContract.CONTENT_URI,
                new String[]{"_id"}, "primary_code = ?", new String[]{primaryCode}, null);
        if (null == cursor) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes the stop a favourite, or no longer one; returns true when it is a favourite afterwards.
     * A new favourite's stop is stored as well, so the favourites list (a join of favourites with
     * stops) shows it; it goes to the end of the list.
     */
    public static boolean toggleFavourite(Context context, TransitStop stop) {
        if (null == stop || TextUtils.isEmpty(stop.primaryCode)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        if (isFavourite(context, stop.primaryCode)) {
            resolver.delete(FavouriteContract.CONTENT_URI, "primary_code = ?", new String[]{stop.primaryCode});
            return false;
        }

        resolver.bulkInsert(StopContract.CONTENT_URI,
                PlacePointValues.toContentValues(Collections.<PlacePoint>singletonList(stop)));

        ContentValues values = new ContentValues();
        values.put("primary_code", stop.primaryCode);
        if (!TextUtils.isEmpty(stop.nickname)) {
            values.put("nickname", stop.nickname);
        }
        resolver.insert(FavouriteContract.CONTENT_URI, values);
        return true;
    }
}
