/*
 * Keeps per-widget state in private shared preferences under a key prefix plus the widget id: the
 * selected favourite index and the last update time. Refresh, previous and next clicks are matched
 * by action prefix. Previous and next change the stored index. Each handled click, and each system
 * update, starts BCAppWidgetService with the widget ids and a flag saying whether to refresh.
 * Deleting widgets removes their preference entries.
 */
package com.lanraren.buschecker;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The older version's home-screen widget: one favourite stop per widget, stepped through with the
 * previous/next buttons. Each widget keeps its stop index and last update time; BCAppWidgetService
 * draws it. A click's action is a prefix with the widget id appended.
 */
public class BCAppWidgetProvider extends AppWidgetProvider {
    /**
     * Actions are matched with startsWith, so a per-widget suffix such as "REFRESH_7" still
     * matches while each widget's action string stays distinct.
     */
    public static final String ACTION_PREFIX = "com.lanraren.buschecker.widget.";
    public static final String ACTION_REFRESH = ACTION_PREFIX + "REFRESH_";
    public static final String ACTION_PREV = ACTION_PREFIX + "PREV_";
    public static final String ACTION_NEXT = ACTION_PREFIX + "NEXT_";
    public static final String ACTION_STOP = ACTION_PREFIX + "STOP_";
    public static final String EXTRA_REFRESH = "refresh";
    public static final String EXTRA_WIDGET_ID = "widget_id";

    private static final String PREFS_NAME = "bc_widgets";
    /**
     * Keys are prefix plus widget id, e.g. widget 42 stores its index under "stop_index_42".
     */
    private static final String KEY_STOP_INDEX = "stop_index_";
    private static final String KEY_LAST_UPDATED = "last_updated_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getStopIndex(Context context, int appWidgetId) {
        // A widget with no stored entry starts at the first favourite, index 0.
        return getPrefs(context).getInt(KEY_STOP_INDEX + appWidgetId, 0);
    }

    static void setStopIndex(Context context, int appWidgetId, int index) {
        getPrefs(context).edit().putInt(KEY_STOP_INDEX + appWidgetId, index).apply();
    }

    public static void resetStopIndex(Context context, int appWidgetId) {
        setStopIndex(context, appWidgetId, 0);
    }

    public static void saveLastUpdated(Context context, int appWidgetId, Date updated) {
        getPrefs(context).edit().putLong(KEY_LAST_UPDATED + appWidgetId, updated.getTime()).apply();
    }

    static void startWidgetService(Context context, int[] appWidgetIds, boolean refresh) {
        Intent intent = new Intent(context, BCAppWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // The service reads this flag to tell a refresh request from a plain redraw.
        intent.putExtra(EXTRA_REFRESH, refresh);
        context.startService(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // System updates pass false, so the service is not asked to refresh.
        startWidgetService(context, appWidgetIds, false);
    }

    /** Refresh fetches the widget's departures; previous/next step to the neighbouring favourite (the service keeps the index in range). */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The widget id comes from this extra, not from the action's suffix.
        int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Clicks without an action or widget id, and unmatched actions, go to super, which
        // dispatches the standard update and delete broadcasts.
        if (action != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            if (action.startsWith(ACTION_REFRESH)) {
                startWidgetService(context, new int[]{widgetId}, true);
                return;
            }
            if (action.startsWith(ACTION_PREV)) {
                // Clamped at 0 here: at index 0, previous stays at 0. Next adds 1 with no upper
                // bound in this class.
                setStopIndex(context, widgetId, Math.max(0, getStopIndex(context, widgetId) - 1));
                startWidgetService(context, new int[]{widgetId}, false);
                return;
            }
            if (action.startsWith(ACTION_NEXT)) {
                setStopIndex(context, widgetId, getStopIndex(context, widgetId) + 1);
                startWidgetService(context, new int[]{widgetId}, false);
                return;
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One editor is used for all ids, so every removal is applied in a single apply call.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove(KEY_STOP_INDEX + appWidgetId);
            editor.remove(KEY_LAST_UPDATED + appWidgetId);
        }
        editor.apply();
    }
}
