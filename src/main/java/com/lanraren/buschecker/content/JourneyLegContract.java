package com.lanraren.buschecker.content;

import android.content.ContentUris;
import android.net.Uri;

/** The journey legs table of the transit data provider. */
public class JourneyLegContract {
    public static final Uri CONTENT_URI = TransitDataContract.BASE_CONTENT_URI.buildUpon().appendPath("leg").build();

    /** The URI of one row, by its _id. */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
