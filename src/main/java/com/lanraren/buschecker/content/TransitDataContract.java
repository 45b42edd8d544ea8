package com.lanraren.buschecker.content;

import android.net.Uri;

/** The authority of the transit data provider, under which each table has its path. */
public class TransitDataContract {
    public static final String CONTENT_AUTHORITY = "com.lanraren.buscheckeruklite.transit_data_provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
