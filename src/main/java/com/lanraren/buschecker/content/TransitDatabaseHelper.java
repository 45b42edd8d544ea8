package com.lanraren.buschecker.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind TransitDataContentProvider. Stops and resource statuses are keyed by the
 * stop's primary code (a newer row replaces the older); favourites point at stops by primary_code.
 * Journey planning rows keep their object as JSON.
 */
public class TransitDatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "transit_data.db";
    static final int DATABASE_VERSION = 1;

    public TransitDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transit_stop (_id INTEGER PRIMARY KEY AUTOINCREMENT, primaryCode TEXT NOT NULL UNIQUE, "
                + "name TEXT, lat REAL, lng REAL, json TEXT)");
        db.execSQL("CREATE TABLE favourite (_id INTEGER PRIMARY KEY AUTOINCREMENT, primary_code TEXT NOT NULL UNIQUE, "
                + "nickname TEXT, display_order INTEGER)");
        db.execSQL("CREATE TABLE directions_request (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE directions_response (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE journey (_id INTEGER PRIMARY KEY AUTOINCREMENT, directions_response_id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE journey_leg (_id INTEGER PRIMARY KEY AUTOINCREMENT, journey_id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE transit_stop_scheduled_call (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE resource_status (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "primary_code TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, status TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version so far: nothing to upgrade
    }

    /** Deletes every stop; returns how many went. */
    public int clearStops(SQLiteDatabase db) {
        return db.delete("transit_stop", null, null);
    }
}
