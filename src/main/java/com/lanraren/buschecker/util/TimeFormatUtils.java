package com.lanraren.buschecker.util;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the arrivals, widget and planner screens, the date form the FAT API takes, and dates carried in
 * intents.
 */
public class TimeFormatUtils {
    private static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** "Due" under a minute, else whole minutes, e.g. 125 -> "2 min". */
    public static String formatRelativeSeconds(int seconds) {
        int minutes = seconds / 60;
        if (minutes < 1) {
            return "Due";
        }
        return minutes + " min";
    }

    /** Clock time in the device's 12/24-hour setting. */
    public static String formatTime(Date date, Context context) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    /** Clock time in the device's 12/24-hour setting, with seconds when asked. */
    public static String formatTime(Date date, boolean withSeconds, Context context) {
        boolean is24 = DateFormat.is24HourFormat(context);
        String pattern = is24 ? (withSeconds ? "HH:mm:ss" : "HH:mm") : (withSeconds ? "h:mm:ss a" : "h:mm a");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date as the FAT API takes it. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(date);
    }

    /** Puts the date as its milliseconds; a null date puts nothing. */
    public static void putDateExtra(Intent intent, String name, Date date) {
        if (date != null) {
            intent.putExtra(name, date.getTime());
        }
    }

    /** The date put by putDateExtra, or null when there is none. */
    public static Date getDateExtra(Intent intent, String name) {
        if (intent == null || !intent.hasExtra(name)) {
            return null;
        }
        return new Date(intent.getLongExtra(name, 0L));
    }
}
