package com.lanraren.buschecker.content;

import android.net.Uri;

/** The resource statuses of the transit data provider, one per stop, found by the stop's primary code. */
public class ResourceStatusContract {
    public static final Uri CONTENT_URI = TransitDataContract.BASE_CONTENT_URI.buildUpon().appendPath("resource_status").build();

    /** The URI of the status of one stop: resource_status/<primary code>. */
    public static Uri buildUri(String primaryCode) {
        return CONTENT_URI.buildUpon().appendPath(primaryCode).build();
    }

    /** The primary code in a resource_status/<primary code> URI (with or without /full). */
    public static String getPrimaryCode(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}
