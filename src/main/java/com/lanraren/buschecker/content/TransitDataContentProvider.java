/*
 * Exposes the transit SQLite database through content URIs under one authority. A UriMatcher turns
 * each path into an integer code, and query, insert, delete, update, bulkInsert and getType switch
 * on that code to pick a table or a join. Stop queries go through a left join with favourites, so
 * each stop row carries its favourite columns; favourite-stop queries use an inner join, so they
 * return only stops that are favourites. Writes that change rows notify observers of the given
 * URI, and changes to favourites also notify the favourite_stop URI because that joined view
 * depends on them. The database is reached through the helper created in onCreate.
 */
package com.lanraren.buschecker.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Date;

public class TransitDataContentProvider extends ContentProvider {

    @SuppressWarnings("unused")
    private static final String TAG = TransitDataContentProvider.class.getSimpleName();

    /**
     * Built once at class load. URIs that fit no pattern match as UriMatcher.NO_MATCH, which every
     * switch below sends to its default branch.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    /**
     * Shared builders that hold only a table expression. Each call passes its own selection, so
     * they must never be given appendWhere clauses, which would carry over into later queries.
     */
    private static final SQLiteQueryBuilder stopFavouriteJoinBuilder;

    private static final SQLiteQueryBuilder favouriteStopJoinBuilder;

    static {
        // Inner join: one row for each favourite whose primary_code equals a stop's primaryCode. A
        // favourite with no matching stop does not appear.
        favouriteStopJoinBuilder = new SQLiteQueryBuilder();

        favouriteStopJoinBuilder.setTables(
                "favourite INNER JOIN transit_stop ON favourite.primary_code = transit_stop.primaryCode");



        // Left join: every stop appears once for each matching favourite, and the favourite
        // columns are NULL when the stop is not a favourite.
        stopFavouriteJoinBuilder = new SQLiteQueryBuilder();

        stopFavouriteJoinBuilder.setTables(
                "transit_stop LEFT JOIN favourite ON transit_stop.primaryCode = favourite.primary_code");
    }


    /**
     * Match codes group by hundreds, one group per table. The x00 code is the collection, x01 a
     * single row by numeric id, and higher codes are extra path shapes.
     */
    static final int STOP = 100;

    static final int STOP_ID = 101;


    static final int DIRECTIONS_REQUEST = 200;

    static final int DIRECTIONS_REQUEST_ID = 201;


    static final int DIRECTIONS_RESPONSE = 300;

    static final int DIRECTIONS_RESPONSE_ID = 301;


    static final int JOURNEY= 400;

    static final int JOURNEY_ID= 401;
    static final int JOURNEY_DIRECTIONS_RESPONSE_ID = 402;


    static final int JOURNEY_LEG = 500;

    static final int JOURNEY_LEG_ID= 501;


    static final int SCHEDULED_CALL = 600;

    static final int SCHEDULED_CALL_ID = 601;
    static final int STOP_SCHEDULED_CALLS_ID = 602;


    static final int FAVOURITE = 700;

    static final int FAVOURITE_ID = 701;

    static final int FAVOURITE_STOP = 800;

    static final int FAVOURITE_STOP_ID= 801;


    static final int RESOURCE_STATUS = 900;

    static final int RESOURCE_STATUS_ID = 901;

    static final int RESOURCE_STATUS_FULL_ID = 902;

    static final int RESOURCE_STATUS_PATH = 903;

    static final int RESOURCE_STATUS_FULL_PATH = 904;



    /**
     * Created in onCreate; every operation takes a readable or writable database from it.
     */
    private TransitDatabaseHelper databaseHelper;


    private static UriMatcher buildUriMatcher() {
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // URIs with any other authority get NO_MATCH.
        final String authority = "com.lanraren.buscheckeruklite.transit_data_provider";

        // Stops
        uriMatcher.addURI(authority, "stop", STOP);
        // '#' matches only a numeric segment, so "stop/12" gives STOP_ID while "stop/abc" matches
        // nothing.
        uriMatcher.addURI(authority, "stop/#", STOP_ID);

        // Favourites
        uriMatcher.addURI(authority, "favourite", FAVOURITE);
        uriMatcher.addURI(authority, "favourite/#", FAVOURITE_ID);

        // Favourite Stops
        uriMatcher.addURI(authority, "favourite_stop", FAVOURITE_STOP);
        uriMatcher.addURI(authority, "favourite_stop/#", FAVOURITE_STOP_ID);

        // Directions Requests
        uriMatcher.addURI(authority, "directions_request", DIRECTIONS_REQUEST);
        uriMatcher.addURI(authority, "directions_request/#", DIRECTIONS_REQUEST_ID);

        // Directions Response
        uriMatcher.addURI(authority, "directions_response", DIRECTIONS_RESPONSE);
        uriMatcher.addURI(authority, "directions_response/#",
                DIRECTIONS_RESPONSE_ID);

        // Journeys
        uriMatcher.addURI(authority, "journey", JOURNEY);
        uriMatcher.addURI(authority, "journey/#", JOURNEY_ID);
        // '*' accepts any text segment, followed by a numeric id. For example "journey/x/7" gives
        // JOURNEY_DIRECTIONS_RESPONSE_ID, and query reads 7 from the last segment.
        uriMatcher.addURI(authority, "journey/*/#",
                JOURNEY_DIRECTIONS_RESPONSE_ID);

        // Journey Legs
        uriMatcher.addURI(authority, "leg", JOURNEY_LEG);
        uriMatcher.addURI(authority, "leg/#", JOURNEY_LEG_ID);

        // Scheduled Calls
        uriMatcher.addURI(authority, "call", SCHEDULED_CALL);
        uriMatcher.addURI(authority, "call/#", SCHEDULED_CALL_ID);
        uriMatcher.addURI(authority, "call/*/#",
                STOP_SCHEDULED_CALLS_ID);

        // Resource Statuses
        uriMatcher.addURI(authority, "resource_status", RESOURCE_STATUS);
        // Resource statuses are addressed by primary code. The numeric and text forms lead to the
        // same branches in query and getType, which read the code with
        // ResourceStatusContract.getPrimaryCode.
        uriMatcher.addURI(authority, "resource_status/#/", RESOURCE_STATUS_ID);
        uriMatcher.addURI(authority, "resource_status/#/full",
                RESOURCE_STATUS_FULL_ID);

        // A trailing "full" segment selects the variant that joins the stop and favourite rows.
        uriMatcher.addURI(authority, "resource_status/*/", RESOURCE_STATUS_PATH);
        uriMatcher.addURI(authority, "resource_status/*/full",
                RESOURCE_STATUS_FULL_PATH);

        return uriMatcher;
    }


    @Override
    public boolean onCreate() {
        // Only creates the helper; SQLiteOpenHelper opens or creates the database file on the
        // first getReadableDatabase or getWritableDatabase call.
        databaseHelper = new TransitDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor retCursor;
        String selectionString = null;

        // Each supported case assigns retCursor; an unmatched code throws, so no path returns an
        // unset cursor.
        switch (URI_MATCHER.match(uri)) {

            case STOP_ID: {
                // parseId reads the last path segment as a long; the '#' pattern guarantees it is
                // numeric.
                long id = ContentUris.parseId(uri);
                // Qualified with the table name because both joined tables have an _id column. The
                // caller's selection and selectionArgs are ignored for this single-row URI.
                selectionString = "transit_stop._id = " + id;
                retCursor = stopFavouriteJoinBuilder.query(databaseHelper.getReadableDatabase(),
                        projection,
                        selectionString, null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case STOP:
                retCursor = stopFavouriteJoinBuilder.query(databaseHelper.getReadableDatabase(),
                        projection,
                        selection, selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // The id filter goes into selectionString and the case falls through, so this URI
            // reuses queryFavouriteStops. Unlike the other id cases, the caller's selection is
            // ANDed with the id filter. For plain FAVOURITE_STOP, selectionString stays null.
            case FAVOURITE_STOP_ID: {
                long id = ContentUris.parseId(uri);
                selectionString = "favourite._id = " + id;
            }
            // Fall through
            case FAVOURITE_STOP:
                retCursor = queryFavouriteStops(projection, selectionString, selection, selectionArgs, sortOrder);
                break;

            case JOURNEY_ID: {
                long id = ContentUris.parseId(uri);
                // An unqualified _id is unambiguous here because only one table is queried.
                selectionString = "_id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "journey",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case JOURNEY:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "journey",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case JOURNEY_DIRECTIONS_RESPONSE_ID: {
                long id = ContentUris.parseId(uri);
                // Matches journeys by directions_response_id, taken from the last segment; the
                // middle '*' segment is not read. For example "journey/any/7" selects the journeys
                // with directions_response_id = 7.
                selectionString = "directions_response_id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "journey",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }

            case JOURNEY_LEG_ID: {
                long id = ContentUris.parseId(uri);
                selectionString = "_id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "journey_leg",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case JOURNEY_LEG:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "journey_leg",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case SCHEDULED_CALL_ID: {
                long id = ContentUris.parseId(uri);
                selectionString = "_id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "transit_stop_scheduled_call",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case SCHEDULED_CALL:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "transit_stop_scheduled_call",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case DIRECTIONS_REQUEST_ID: {
                long id = ContentUris.parseId(uri);
                // As with the other single-row cases, only the id filter applies, and the caller's
                // selection is dropped.
                selectionString = "directions_request._id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "directions_request",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case DIRECTIONS_REQUEST:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "directions_request",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case DIRECTIONS_RESPONSE_ID: {
                long id = ContentUris.parseId(uri);
                selectionString = "directions_response._id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "directions_response",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case DIRECTIONS_RESPONSE:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "directions_response",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case FAVOURITE_ID: {
                long id = ContentUris.parseId(uri);
                selectionString = "favourite._id = " + id;
                retCursor = databaseHelper.getReadableDatabase().query(
                        "favourite",
                        projection,
                        selectionString,
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }

            case FAVOURITE:
                retCursor = databaseHelper.getReadableDatabase().query(
                        "favourite",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            case RESOURCE_STATUS:
                // Return all resource statuses
                retCursor = databaseHelper.getReadableDatabase().query(
                        "resource_status",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Both the numeric and the text form reach this branch and are treated as one primary
            // code.
            case RESOURCE_STATUS_ID:
            case RESOURCE_STATUS_PATH:
                // Return a single resource status
                String primaryCode = ResourceStatusContract.getPrimaryCode(uri);

                // A new builder for each call, because appendWhere changes builder state and would
                // pile up on a shared instance. The appended condition is ANDed with the caller's
                // selection.
                SQLiteQueryBuilder builder1 = new SQLiteQueryBuilder();

                builder1.setTables("resource_status");

                builder1.appendWhere("primary_code = ");
                // Escapes and quotes the code as an SQL string literal, so a value such as O'Neil
                // becomes 'O''Neil' rather than breaking the clause.
                builder1.appendWhereEscapeString(primaryCode);

                retCursor = builder1.query(
                        databaseHelper.getReadableDatabase(),
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case RESOURCE_STATUS_FULL_ID:
            case RESOURCE_STATUS_FULL_PATH:
                // Return a single resource status joined with its stop and favourite
                String primaryCode2 = ResourceStatusContract.getPrimaryCode(uri);

                SQLiteQueryBuilder builder2 = new SQLiteQueryBuilder();
                // Both joins are LEFT, so the stop row is returned even without a favourite or a
                // status row, with NULL in those columns.
                builder2.setTables(
                        "(transit_stop LEFT JOIN favourite ON transit_stop.primaryCode = favourite.primary_code)  LEFT JOIN resource_status ON transit_stop.primaryCode = resource_status.primary_code");

                // Filters on the stop's code, so a status row whose code has no stop is not
                // returned here.
                builder2.appendWhere("transit_stop.primaryCode = ");
                builder2.appendWhereEscapeString(primaryCode2);

                retCursor = builder2.query(
                        databaseHelper.getReadableDatabase(),
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            default:
                throw new UnsupportedOperationException("Unsupported uri: " + uri);
        }


        // Ties the cursor to this URI, so it is told to refresh when the provider calls
        // notifyChange for it.
        if (null != retCursor) {
            retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return retCursor;
    }


    /**
     * Combines the id filter with the caller's selection. For example "favourite._id = 3" and
     * "name LIKE ?" give "favourite._id = 3 AND name LIKE ?", and selectionArgs fill only the
     * caller's placeholders. When both are empty it passes an empty string, which the builder
     * treats as no WHERE clause.
     */
    private Cursor queryFavouriteStops(String[] projection, String extraSelection, String selection, String[] selectionArgs, String sortOrder) {

        StringBuilder selectionBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(extraSelection)) {
            selectionBuilder.append(extraSelection);
        }

        if (!TextUtils.isEmpty(selection)) {
            if (selectionBuilder.length() != 0) {
                selectionBuilder.append(" AND ");
            }
            selectionBuilder.append(selection);
        }

        return favouriteStopJoinBuilder.query(databaseHelper.getReadableDatabase(),
                projection,
                selectionBuilder.toString(),
                selectionArgs,
                null,
                null,
                sortOrder);
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only "clear_stops" does anything; any other method name is ignored, and null is returned
        // in every case.
        if ("clear_stops".equals(method)) {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            int deletedRows= databaseHelper.clearStops(db);
            // Observers of the stop collection are told only when clearStops reports deleted rows.
            if (deletedRows > 0){
                getContext().getContentResolver().notifyChange(StopContract.CONTENT_URI, null);
            }
        }

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts accept only collection URIs; a single-row URI such as "stop/5" reaches the
        // default branch and throws.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        long rowId;

        Uri returnUri;

        switch (URI_MATCHER.match(uri)) {

            case DIRECTIONS_REQUEST:
                rowId = db.insert("directions_request", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so a negative id is turned into an
                // SQLException instead of a null return.
                if (rowId >= 0) {
                    returnUri = DirectionsRequestContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into directions_request");
                }
                break;


            case DIRECTIONS_RESPONSE:
                rowId = db.insert("directions_response", null, values);
                if (rowId >= 0) {
                    returnUri = DirectionsResponseContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into directions_response");
                }
                break;


            case JOURNEY:
                rowId = db.insert("journey", null, values);
                if (rowId >= 0) {
                    returnUri = JourneyContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into journey");
                }
                break;

            case JOURNEY_LEG:
                rowId = db.insert("journey_leg", null, values);
                if (rowId >= 0) {
                    returnUri = JourneyLegContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into journey_leg");
                }
                break;

            case SCHEDULED_CALL:
                rowId = db.insert("transit_stop_scheduled_call", null, values);
                if (rowId >= 0) {
                    returnUri = ScheduledCallContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into transit_stop_scheduled_call");
                }
                break;

            case STOP:
                rowId = db.insert("transit_stop", null, values);
                if (rowId >= 0) {
                    returnUri = StopContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into transit_stop");
                }
                break;

            case FAVOURITE:
                // A favourite without display_order gets the current time in milliseconds, so
                // later favourites sort after earlier ones in ascending order. This puts the key
                // into the caller's ContentValues.
                if (values != null && !values.containsKey("display_order")) {
                    values.put("display_order", new Date().getTime());
                }

                rowId = db.insert("favourite", null, values);
                if (rowId >= 0) {
                    returnUri = FavouriteContract.buildUri(rowId);
                } else {
                    throw new SQLException("Failed to insert row into favourite");
                }
                // The favourite_stop view joins favourites, so its observers are told in addition
                // to the favourite URI notified below.
                getContext().getContentResolver().notifyChange(FavouriteStopContract.CONTENT_URI, null);
                break;


            case RESOURCE_STATUS:
                rowId = db.insert("resource_status", null, values);
                if (rowId >= 0) {
                    // Resource-status URIs are keyed by primary code rather than row id, so the
                    // returned URI is built from the inserted primary_code value.
                    returnUri =
                            ResourceStatusContract.buildUri(
                                    values.getAsString("primary_code"));
                } else {
                    throw new SQLException("Failed to insert row into resource_status");
                }
                break;


            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        ContentResolver contentResolver = getContext().getContentResolver();

        // Reached only after a successful insert, since each failure path throws first.
        contentResolver.notifyChange(uri, null);
        return returnUri;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rows = 0;

        switch (URI_MATCHER.match(uri)) {

            // Deletes accept only collection URIs; to remove one row, pass a selection such as
            // "_id = ?" instead of an id URI.
            case DIRECTIONS_REQUEST:
                rows = db.delete(
                        "directions_request",
                        selection,
                        selectionArgs
                );
                break;


            case DIRECTIONS_RESPONSE:
                rows = db.delete(
                        "directions_response",
                        selection,
                        selectionArgs
                );
                break;


            case JOURNEY:
                rows = db.delete(
                        "journey",
                        selection,
                        selectionArgs
                );
                break;

            case JOURNEY_LEG:
                rows = db.delete(
                        "journey_leg",
                        selection,
                        selectionArgs
                );
                break;

            case SCHEDULED_CALL:
                rows = db.delete(
                        "transit_stop_scheduled_call",
                        selection,
                        selectionArgs
                );
                break;

            case STOP:
                rows = db.delete(
                        "transit_stop",
                        selection,
                        selectionArgs
                );
                break;

            case FAVOURITE:
                rows = db.delete(
                        "favourite",
                        selection,
                        selectionArgs
                );

                // A deleted favourite changes the favourite_stop join, so its observers are told
                // as well.
                if (rows > 0) {
                    getContext().getContentResolver().notifyChange(FavouriteStopContract.CONTENT_URI, null);
                }
                break;

            case RESOURCE_STATUS:
                rows = db.delete(
                        "resource_status",
                        selection,
                        selectionArgs
                );
                break;

            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        // A null selection targets the whole table, so observers are told even when the count is
        // zero; otherwise they are told only when rows went away.
        if (null == selection || 0 < rows) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rows = 0;

        switch (URI_MATCHER.match(uri)) {

            // As with delete, only collection URIs are accepted, and rows are chosen by the
            // caller's selection.
            case DIRECTIONS_REQUEST:
                rows = db.update(
                        "directions_request",
                        values,
                        selection,
                        selectionArgs
                );
                break;


            case DIRECTIONS_RESPONSE:
                rows = db.update(
                        "directions_response",
                        values,
                        selection,
                        selectionArgs
                );
                break;


            case JOURNEY:
                rows = db.update(
                        "journey",
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case JOURNEY_LEG:
                rows = db.update(
                        "journey_leg",
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case SCHEDULED_CALL:
                rows = db.update(
                        "transit_stop_scheduled_call",
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case STOP:
                rows = db.update(
                        "transit_stop",
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case FAVOURITE:
                rows = db.update(
                        "favourite",
                        values,
                        selection,
                        selectionArgs
                );

                // Updated favourite columns show up in the favourite_stop join, so that URI is
                // notified too.
                if (rows > 0) {
                    getContext().getContentResolver().notifyChange(FavouriteStopContract.CONTENT_URI, null);
                }
                break;


            case RESOURCE_STATUS:
                rows = db.update(
                        "resource_status",
                        values,
                        selection,
                        selectionArgs
                );
                break;

            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        // Same notification rule as delete: always for a null selection, otherwise only when at
        // least one row changed.
        if (null == selection || 0 != rows) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rows;
    }

    /**
     * Applies per-favourite column changes keyed by primary_code inside one transaction. Entries
     * without a code are skipped. The code is removed from each ContentValues, changing the
     * caller's objects, so it is used only in the WHERE clause and not written as a column. For
     * example [{primary_code A, display_order 1}, {primary_code B, display_order 2}] runs two
     * updates and returns the total rows matched, such as 2.
     */
    private int updateFavouriteOrders(SQLiteDatabase db, ContentValues[] valuesArray) {

        int numUpdatedRows = 0;

        db.beginTransaction();

        try {

            for (ContentValues values : valuesArray) {

                String primaryCode = values.getAsString("primary_code");
                if (TextUtils.isEmpty(primaryCode)) {
                    continue;
                }

                values.remove("primary_code");
                // Adds the number of rows this one update changed, which is zero when no favourite
                // has that code.
                numUpdatedRows += db.update(
                        "favourite",
                        values,
                        String.format("%s = ?", "primary_code"),
                        new String[] { primaryCode }
                );
            }
            // If any update throws, this is skipped and endTransaction rolls back every earlier
            // update in the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return numUpdatedRows;
    }



    /**
     * Stops are bulk-upserted in one transaction. For favourites the batch is an update of
     * existing rows keyed by primary_code, not an insert. Other URIs fall back to the base
     * implementation.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int numUpdatedRows = 0;

        switch (URI_MATCHER.match(uri)) {

            case STOP:
                db.beginTransaction();

                try {
                    for (ContentValues values : valuesArray) {

                        // CONFLICT_REPLACE deletes any row that breaks a unique constraint and
                        // inserts the new one, so reloading stops that already exist does not
                        // fail. Rows returning -1 are not counted.
                        long _id = db.insertWithOnConflict("transit_stop",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        if (_id != -1) {
                            numUpdatedRows++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // One notification for the whole batch instead of one per row, sent only when
                // something was written.
                if (numUpdatedRows > 0) {
                    // notify all listeners of changes and return count of rows inserted
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;

            case FAVOURITE:
                numUpdatedRows = updateFavouriteOrders(db, valuesArray);

                // Notifies the favourite URI and the favourite_stop join, since reordering changes
                // both views.
                if (numUpdatedRows != 0) {

                    getContext().getContentResolver().notifyChange(uri, null);
                    getContext().getContentResolver().notifyChange(FavouriteStopContract.CONTENT_URI, null);
                }
                break;

            default:
                // ContentProvider's default calls insert once per value, so these URIs go through
                // insert's switch, its notifications and its exceptions.
                numUpdatedRows =  super.bulkInsert(uri, valuesArray);
        }

        return numUpdatedRows;
    }

    /**
     * Collection codes map to "vnd.android.cursor.dir" types and single-row codes to
     * "vnd.android.cursor.item", each followed by the authority and a per-table segment. Unknown
     * URIs throw instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        String returnString;


        switch (URI_MATCHER.match(uri)) {

            case DIRECTIONS_REQUEST:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/directions_request";
                break;

            case DIRECTIONS_REQUEST_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/directions_request";
                break;


            case DIRECTIONS_RESPONSE:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/directions_response";
                break;

            case DIRECTIONS_RESPONSE_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/directions_response";
                break;


            case JOURNEY:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/journey";
                break;

            case JOURNEY_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/journey";
                break;

            // Reports a single item, although the query for this URI can match every journey with
            // that directions_response_id.
            case JOURNEY_DIRECTIONS_RESPONSE_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/journey";
                break;

            case JOURNEY_LEG:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/leg";
                break;

            case JOURNEY_LEG_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/leg";
                break;

            case SCHEDULED_CALL:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/call";
                break;

            case SCHEDULED_CALL_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/call";
                break;

            case STOP_SCHEDULED_CALLS_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/call";
                break;

            case STOP:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/stop";
                break;

            case STOP_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/stop";
                break;

            case FAVOURITE:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/favourite";
                break;

            case FAVOURITE_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/favourite";
                break;

            case FAVOURITE_STOP:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/favourite_stop";
                break;

            case FAVOURITE_STOP_ID:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/favourite_stop";
                break;

            case RESOURCE_STATUS:
                returnString = "vnd.android.cursor.dir/com.lanraren.buscheckeruklite.transit_data_provider/resource_status";
                break;

            case RESOURCE_STATUS_ID:
            case RESOURCE_STATUS_PATH:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/resource_status";
                break;

            // The joined "full" variants report the same type as a plain resource status, though
            // their rows also carry stop and favourite columns.
            case RESOURCE_STATUS_FULL_ID:
            case RESOURCE_STATUS_FULL_PATH:
                returnString = "vnd.android.cursor.item/com.lanraren.buscheckeruklite.transit_data_provider/resource_status";
                break;

            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }


        return returnString;
    }


}
