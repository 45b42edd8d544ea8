/*
 * Serves search suggestions for places as a read-only content provider. A URI matched as a
 * suggestion query has its last path segment lowercased and used as the search text, which goes to
 * FATPlaceSyncFetcher together with the current map location. Each returned place becomes one
 * suggestion row. delete, insert and update throw UnsupportedOperationException, and getType and
 * query reject any URI that does not match.
 */
package com.lanraren.buschecker.providers.fat;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.location.LocationFormatType;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.gson.Gson;

import java.util.List;

public class PlacesSuggestionProvider extends ContentProvider {

    /**
     * Column order must match the value order in populateCursorUsingPlaces' addRow.
     */
    public static final String[] SEARCH_SUGGEST_COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_ICON_1,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
    };
    public static final String AUTHORITY = "com.lanraren.buscheckeruklite.search_suggestion_provider";
    private static final String LOG_TAG = PlacesSuggestionProvider.class.getSimpleName();
    private static final int SEARCH_SUGGEST = 1;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Read once, in the static initializer, from MyApplication.instance, so that instance must be
     * set before this class is first loaded.
     */
    private static final int mMinSearchChars;

    static {
        // Both the bare suggestion path and the path plus one segment match SEARCH_SUGGEST; for
        // the bare path the last segment is the path name itself, which query filters out.
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);

        mMinSearchChars = MyApplication.instance.getMinSearchChars();
    }

    public PlacesSuggestionProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        if (AppConfig.DebugFlags.logEnabled) Log.d(LOG_TAG, "query = " + uri);

        switch (uriMatcher.match(uri)) {
            case SEARCH_SUGGEST: {
                if (AppConfig.DebugFlags.logEnabled) Log.d(LOG_TAG, "Search suggestions requested.");

                // 3 is only the initial row capacity; MatrixCursor grows as rows are added.
                MatrixCursor c = new MatrixCursor(SEARCH_SUGGEST_COLUMNS, 3);

                String query = uri.getLastPathSegment().toLowerCase();

                // An empty cursor is returned when the text is too short or is the bare path name;
                // e.g. with a minimum of 3, "ab" yields no rows.
                if (query.length() >= mMinSearchChars && !query.equalsIgnoreCase(SearchManager.SUGGEST_URI_PATH_QUERY)) {

                    FATPlaceSyncFetcher fatPlace = new FATPlaceSyncFetcher();
                    DistanceFormatter df = DistanceFormatter.getInstance();
                    Location distance = df.getLocation(LocationFormatType.MapLocation);

                    // A null result leaves the cursor empty rather than failing the query.
                    List<PlacePoint> places = fatPlace.getPlaces(query, distance, 5);
                    if (places != null) {
                        populateCursorUsingPlaces(c, places);
                    }
                }

                return c;
            }
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    /**
     * Example description: locality "Leeds" and mDistance 4 give "Leeds, 4km", no locality gives
     * "4km", and a distance of 0 or less gives just "Leeds". Every row uses "1" as its _ID.
     */
    void populateCursorUsingPlaces(MatrixCursor c, List<PlacePoint> places) {
        Gson polygson = PlacePoint.getPolymorphicGson();

        for (PlacePoint placePoint : places) {
            // The icon's resource id is stored as a decimal string in the ICON_1 column.
            int icon = placePoint.placePointType.getResourceIdentifier(getContext());
            String description = "";
            if (!TextUtils.isEmpty(placePoint.localityName)) {
                description += placePoint.localityName;
            }
            if (placePoint.mDistance > 0) {
                if (!TextUtils.isEmpty(description)) description += ", ";
                description += Integer.toString(placePoint.mDistance) + "km";
            }
            // The extra-data column holds the whole place serialised with the same polymorphic
            // Gson used for parsing.
            c.addRow(new String[]{
                    "1",
                    placePoint.primaryCode,
                    placePoint.name,
                    description,
                    Integer.toString(icon),
                    polygson.toJson(placePoint)});
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
