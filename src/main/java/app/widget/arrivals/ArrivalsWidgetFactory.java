/*
 * Supplies the rows of an arrivals list widget to Android's RemoteViews collection machinery.
 * onDataSetChanged reloads the shared items list from SharedPrefsStore under a key built from the
 * widget ID. getCount, getItemId and getViewAt then read that list by position. Out-of-range
 * positions are logged and answered with -1 or an error layout instead of throwing, and onDestroy
 * empties the list.
 */
package app.widget.arrivals;

import clock.ToStringHelper;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.agency.AgencyUtils;
import app.logging.LogMessage;
import app.logging.Logger2;
import app.store.SharedPrefsStore;

import co.zenbevo.android.lib.logging.LogLevel;

import strings.HashUtils;

import travel.ticketless.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import travel.ticketless.app.widget.favourites.model.WidgetArrivalListItem;
import travel.ticketless.app.widget.favourites.model.WidgetArrivalListMapper;

import v1.DefinitionRegistrar;

public final class ArrivalsWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;

    /**
     * Holds WidgetArrivalListItem row models. It is refilled only by onDataSetChanged and read by
     * position in the other callbacks.
     */
    public final ArrayList items;

    public final SharedPrefsStore store;
    /**
     * Combined with the "widget_arrivals_" prefix through HashUtils.prefixed, this forms the
     * storage key for the widget's rows.
     */
    public final int widgetId;

    public ArrivalsWidgetFactory(final Context context, final SharedPrefsStore store, final int widgetId) {
        super();
        this.context = context;
        this.store = store;
        this.widgetId = widgetId;
        this.items = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // The host expects layouts from getViewAt, including the error layout, to come from at
        // most five distinct view types.
        return 5;
    }

    @Override
    public boolean hasStableIds() {
        // Stable IDs rely on getItemId returning each item's own ID rather than its position.
        return true;
    }

    @Override
    public long getItemId(final int position) {
        long n;
        try {
            n = ((WidgetArrivalListItem) this.items.get(position)).getItemId();
        }
        // This catch block logs out-of-bound exceptions
        catch (IndexOutOfBoundsException ex) {
            if (Logger2.isEnabled(LogLevel.ERROR)) {
                final StackTraceElement[] stackTrace = AgencyUtils.currentStackTrace("stackTrace");
                // Picks frame 4 when the trace has more than four frames, the last frame when it
                // has one to four, and null when it is empty; for example, a 3-frame trace yields
                // index 2. The frame's method name and line fill the log entry, with "n/a" and -1
                // as fallbacks.
                final StackTraceElement element = stackTrace.length == 0 ? null : ((stackTrace.length <= 4) ? stackTrace[stackTrace.length - 1] : stackTrace[4]);
                final String message = DefinitionRegistrar.format(position, this.items.size(), "---> WIDGET getItemId out of bounds (position: ", "; count: ");
                Logger2.log(new LogMessage(String.valueOf(message), LogLevel.ERROR, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, ArrivalsWidgetFactory.class, (element == null || element.getMethodName() == null) ? "n/a" : element.getMethodName(), (element == null) ? -1 : element.getLineNumber()));
            }
            // -1 is returned as the ID for a position outside the list, so the exception never
            // reaches the host.
            n = -1L;
        }
        return n;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        final LogLevel debug = LogLevel.DEBUG;
        StackTraceElement element = null;
        // A widget ID of 0 is treated as invalid: items keeps its previous contents and only a
        // debug message is logged.
        if (this.widgetId != 0) {
            // Clearing before the read means a null stored list leaves the widget with zero rows
            // rather than stale ones.
            this.items.clear();
            final SharedPrefsStore store = this.store;
            // Reads the stored rows under this widget's key, converted by WidgetArrivalListMapper;
            // a null result is handled below by leaving items empty.
            final List list = (List) store.get(HashUtils.prefixed(this.widgetId, "widget_arrivals_"), WidgetArrivalListMapper.INSTANCE);
            if (list != null) {
                // The stack trace and message are built only when DEBUG logging is enabled, so
                // they are skipped otherwise.
                if (Logger2.isEnabled(debug)) {
                    final StackTraceElement[] stackTrace = AgencyUtils.currentStackTrace("stackTrace");
                    if (stackTrace.length != 0) {
                        if (stackTrace.length <= 4) {
                            element = stackTrace[stackTrace.length - 1];
                        } else {
                            element = stackTrace[4];
                        }
                    }
                    final String message = ToStringHelper.format("---> Widget ", this.widgetId, list.size(), " data set changed: ", " items");
                    Logger2.log(new LogMessage(String.valueOf(message), debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, ArrivalsWidgetFactory.class, (element == null || element.getMethodName() == null) ? "n/a" : element.getMethodName(), (element == null) ? -1 : element.getLineNumber()));
                }
                // Appending to the just-cleared list leaves it holding exactly the stored items,
                // in their stored order.
                this.items.addAll(list);
                return;
            }
            if (Logger2.isEnabled(debug)) {
                final StackTraceElement[] stackTrace = AgencyUtils.currentStackTrace("stackTrace");
                if (stackTrace.length != 0) {
                    if (stackTrace.length <= 4) {
                        element = stackTrace[stackTrace.length - 1];
                    } else {
                        element = stackTrace[4];
                    }
                }
                final String message = HashUtils.wrap(this.widgetId, "---> Widget ", " data set changed: null");
                Logger2.log(new LogMessage(String.valueOf(message), debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, ArrivalsWidgetFactory.class, (element == null || element.getMethodName() == null) ? "n/a" : element.getMethodName(), (element == null) ? -1 : element.getLineNumber()));
            }
            return;
        }
        if (Logger2.isEnabled(debug)) {
            final StackTraceElement[] stackTrace = AgencyUtils.currentStackTrace("stackTrace");
            if (stackTrace.length != 0) {
                if (stackTrace.length <= 4) {
                    element = stackTrace[stackTrace.length - 1];
                } else {
                    element = stackTrace[4];
                }
            }
            Logger2.log(new LogMessage("---> Widget factory received invalid widget ID", debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, ArrivalsWidgetFactory.class, (element == null || element.getMethodName() == null) ? "n/a" : element.getMethodName(), (element == null) ? -1 : element.getLineNumber()));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing keeps the list object itself, so a later onDataSetChanged can refill it.
        this.items.clear();
    }

    @Override
    public RemoteViews getViewAt(final int n) {
        RemoteViews remoteViews;
        try {
            // A position past the end raises IndexOutOfBoundsException, which is handled below;
            // every element must be a WidgetArrivalListItem for the cast to succeed.
            remoteViews = LoadedState.createRemoteViews(this.context, this.context, (WidgetArrivalListItem) this.items.get(n));
        }
        // This catch block logs out-of-bound exceptions and falls back to the error layout
        catch (IndexOutOfBoundsException ex) {
            if (Logger2.isEnabled(LogLevel.ERROR)) {
                final StackTraceElement[] stackTrace = AgencyUtils.currentStackTrace("stackTrace");
                final StackTraceElement element = stackTrace.length == 0 ? null : ((stackTrace.length <= 4) ? stackTrace[stackTrace.length - 1] : stackTrace[4]);
                final String message = DefinitionRegistrar.format(n, this.items.size(), "---> WIDGET getViewAt out of bounds (position: ", "; count: ");
                Logger2.log(new LogMessage(String.valueOf(message), LogLevel.ERROR, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, ArrivalsWidgetFactory.class, (element == null || element.getMethodName() == null) ? "n/a" : element.getMethodName(), (element == null) ? -1 : element.getLineNumber()));
            }
            // Returning the general error layout gives the host a view for the position instead of
            // an exception.
            remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_arrivals_error_general);
        }
        return remoteViews;
    }
}
