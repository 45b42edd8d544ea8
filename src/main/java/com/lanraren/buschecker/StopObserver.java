package com.lanraren.buschecker;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the favourites for BCAppWidgetService: when they change, every widget of the product is
 * drawn again (without fetching), so a removed or reordered favourite shows at once.
 */
class StopObserver extends ContentObserver {
    private final BCAppWidgetService service;

    StopObserver(BCAppWidgetService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        int[] ids = AppWidgetManager.getInstance(service)
                .getAppWidgetIds(new ComponentName(service, BCAppWidgetProvider.class));
        Intent intent = new Intent(service, BCAppWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.putExtra(BCAppWidgetProvider.EXTRA_REFRESH, false);
        service.startService(intent);
    }
}
