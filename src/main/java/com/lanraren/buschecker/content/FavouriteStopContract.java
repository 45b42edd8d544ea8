package com.lanraren.buschecker.content;

import android.net.Uri;

/** Favourites joined with their stops, in the transit data provider. */
public class FavouriteStopContract {
    public static final Uri CONTENT_URI = TransitDataContract.BASE_CONTENT_URI.buildUpon().appendPath("favourite_stop").build();
}
