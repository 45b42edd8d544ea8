package com.lanraren.buschecker.content;

import android.content.ContentUris;
import android.net.Uri;

/** The scheduled calls table of the transit data provider. */
public class ScheduledCallContract {
    public static final Uri CONTENT_URI = TransitDataContract.BASE_CONTENT_URI.buildUpon().appendPath("call").build();

    /** The URI of one row, by its _id. */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
