/*
 * Draws each home-screen widget as a RemoteViews holding one favourite stop and its next arrivals,
 * and pushes it to the widget through AppWidgetManager. The widget IDs and a refresh flag come in
 * with each start command. refreshWidgets picks the stop for each widget from the index stored by
 * BCAppWidgetProvider. It then draws the stop header and nav buttons, and either starts an
 * arrivals fetch whose results go to an ArrivalsListener or shows a tap-to-refresh prompt.
 * showStopBoard renders a fetched StopBoard into five fixed row slots. Each click target is a
 * PendingIntent that either broadcasts back to the provider (refresh, previous, next) or opens an
 * activity.
 */
package com.lanraren.buschecker;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.content.FavouriteContract;
import com.lanraren.buschecker.favourites.StopRepository;
import com.lanraren.buschecker.datamodel.v2.StopBoard;
import com.lanraren.buschecker.datamodel.v2.StopBoardRow;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.util.IconUtils;
import com.lanraren.buschecker.util.TimeFormatUtils;
import com.lanraren.buschecker.providers.ArrivalsFetcher;
import com.lanraren.buschecker.ui.activity.TransitMapActivity;
import com.lanraren.buschecker.ui.activity.ValidationActivity;
import com.lanraren.buscheckeruklite.R;

import java.util.Date;
import java.util.List;

public class BCAppWidgetService extends Service {
    private static final String LOG_TAG = BCAppWidgetService.class.getSimpleName();
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered; it is null
     * after destroy.
     */
    private StopObserver observer; 
    /**
     * Replaced on every start command that has an intent, so it becomes null when that intent
     * lacks EXTRA_APPWIDGET_IDS, and refreshWidgets then draws nothing.
     */
    private int[] appWidgetIds;
    
	@Override
	public void onCreate() {
		super.onCreate();

        // Passing a main-looper Handler makes the observer's change callbacks run on the main
        // thread.
        Handler contentHandler = new Handler(Looper.getMainLooper());
        observer = new StopObserver(this, contentHandler);
        // The true argument also reports changes to URIs below CONTENT_URI, not only to that exact
        // URI.
        this.getContentResolver().registerContentObserver(FavouriteContract.CONTENT_URI, true, observer);
    }

    @Override
    public void onDestroy() {
        if (this.observer != null) {
            this.getContentResolver().unregisterContentObserver(this.observer);
            this.observer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        // The platform can pass a null intent, and then no widget is redrawn.
        if (intent!=null) {
        	appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        	// EXTRA_REFRESH defaults to false, so a start without it redraws from stored state and
        	// fetches nothing.
        	refreshWidgets(intent.getBooleanExtra(BCAppWidgetProvider.EXTRA_REFRESH, false));
        }
        
        // If the process is killed, the service is not recreated until the next explicit start.
        return START_NOT_STICKY;
    }

	/**
	 * Every widget gets a fresh RemoteViews, so each branch must set its own click intents.
	 * Nothing set for an earlier widget carries over. Three states are possible: an expired-trial
	 * message, a no-favourites message, or the stop view. The stop view either shows the progress
	 * bar and starts a fetch (refreshAlso) or shows the "tap for times" message.
	 */
	private void refreshWidgets(boolean refreshAlso) {
    	int i = 0;
		if (appWidgetIds != null) {
			if (DebugFlags.enabled) {
	    		Log.i(LOG_TAG, String.format("OnStart called, with %d appWidgetIDs:", appWidgetIds.length));
	    		for (i = 0; i < appWidgetIds.length; i++) {
	    			Log.i(LOG_TAG, String.format("ID: %d", appWidgetIds[i]));				
				}
	    	}
    		
			for (i = 0; i < appWidgetIds.length; i++) {
				int widgetId = appWidgetIds[i];
	    		RemoteViews row = createRemoteViews(this);

	    		// The "bc_invalid" preference (default false) takes precedence, so no stop is
	    		// loaded while it is set.
	    		if (MyApplication.instance.getPreferences().getBoolean("bc_invalid", false)) {
	            	showMessage(this, row, widgetId, getString(R.string.trial_expired_dialog_title), false, true);
    			} else {
	    			StopEntry stopEntry = loadStopForWidget(this, widgetId);
	    		
	    			if (stopEntry==null) {
	    				// no stops to show!
	    				showMessage(this, row, widgetId, getString(R.string.widget_add_faves), true, false);
						// With no favourites, tapping the arrivals area, name or icon opens
						// ValidationActivity, and both nav buttons are drawn disabled.
						setStopClickIntent(widgetId, row);
	    				setNavButtons(this, row, false, false);
	    			} else {
	    				showStop(this, row, stopEntry);
	    				setStopIntent(widgetId, stopEntry.stop, row);
	    				setNavClickIntents(widgetId, row);
	    				if (refreshAlso) {
	    					setProgressVisible(this, row, true);
	    		    		
	    					// Returning here skips pushWidgetUpdate for this widget and every
	    					// later ID in the array, so those widgets keep their previous views.
	    					if (!MyApplication.instance.awaitInit()) {
	    			    		if (DebugFlags.enabled) Log.e(LOG_TAG, "AppWidgetService:OnStart: Bailing out - app did not initializeAsync OK");
	    						return;
	    					}
	    					// The view pushed below shows the progress bar; any later redraw for
	    					// this widget comes from the listener.
	    					fetchArrivals(this, widgetId, stopEntry.stop);
	    				} else {
	    					setProgressVisible(this, row, false);
	    					// Tapping the arrivals area broadcasts a refresh for this widget.
	    					setRefreshClickIntent(widgetId, row);
	    					showMessage(this, row, widgetId, getString(R.string.widget_tap_for_times), false, true);
	    				}
	    			}
    			}
	    		// Runs once per widget after whichever branch was taken, replacing that widget's
	    		// entire view.
	    		pushWidgetUpdate(widgetId, row);
			}
    	}
	}

	/**
	 * Returns null when there are no favourites. An index past the end is reset to 0 and that
	 * reset is saved through the provider. Example with 3 favourites: stored index 5 becomes 0,
	 * giving first=true and last=false; index 2 gives first=false and last=true. With one
	 * favourite, index 0 is both first and last, so both nav buttons are disabled.
	 */
	private StopEntry loadStopForWidget(Context context, int appWidgetId) {
		int stopIndex = BCAppWidgetProvider.getStopIndex(context, appWidgetId);

		// read in the list of favourite stops shown by the widget
		List<TransitStop> favStops = StopRepository.getFavouriteStops(this);

		if (favStops.size() == 0) {
			return null;
		}

		if (favStops.size() <= stopIndex) {
			BCAppWidgetProvider.resetStopIndex(context, appWidgetId);
			stopIndex = 0;
		}

		TransitStop stop = favStops.get(stopIndex);
		// The first and last flags decide which nav buttons showStop enables.
		StopEntry stopEntry = new StopEntry(stop, (stopIndex == 0), (stopIndex == (favStops.size() - 1)));

		return stopEntry;
	}

	private void fetchArrivals(Context context, int appWidgetId,
            TransitStop stop) {
		ArrivalsFetcher arrivalsFetcher = MyApplication.instance.getBusDataProvider().getArrivalsFetcher();
    	// The widget ID is set on the shared fetcher before the request, tagging this fetch with
    	// the widget it belongs to.
    	arrivalsFetcher.tagInt = appWidgetId;
    	arrivalsFetcher.addTransitArrivalsWebFetcherListener(new ArrivalsListener(this));
    	arrivalsFetcher.getArrivalsForStop(stop, false);
	}

	private RemoteViews createRemoteViews(Context context) {
        // A new RemoteViews built from R.layout.widget; pushing it replaces everything previously
        // set on the widget.
        return new RemoteViews(context.getPackageName(), R.layout.widget);
	}

	/**
	 * Hides the progress bar and message label, then fills at most five rows. Each row's
	 * destination is mainLabel, then " - " plus secondaryLabel and " (" plus platformLabel plus
	 * ")" when those are non-empty. For example "Central", "via Park" and "Stop A" give "Central -
	 * via Park (Stop A)". The time is timeMajorLabel with timeMinorLabel appended when present, so
	 * "5" and "min" give "5min". The current time is saved as this widget's last update and shown,
	 * and the refresh and nav clicks are wired again.
	 */
	public void showStopBoard(Context context, RemoteViews row, int appWidgetId, StopBoard stopBoard) {
        row.setViewVisibility(R.id.widget_progressbarContainer, View.INVISIBLE);
        row.setViewVisibility(R.id.widget_lblMessage, View.INVISIBLE);

        final String packageName = getPackageName();
		if (stopBoard.hasRows()) {
			String idString;
			String destString;
			// The cap of 5 matches the five row slots that clearBusRows blanks; any later rows are
			// not shown.
			for (int i = 0; (i < stopBoard.rows.size()) && (i < 5) ; i++) {
				StopBoardRow busStopLine = stopBoard.rows.get(i);
				
			    // View IDs are looked up by name, so the layout must define widget_bus_name_0
			    // through _4 (and the matching dest and time IDs); a missing name yields 0.
			    int busNameId = getResources().getIdentifier(String.format("widget_bus_name_%d", i), "id", packageName);
			    int busDestId = getResources().getIdentifier(String.format("widget_bus_dest_%d", i), "id", packageName);
			    int busTimeId = getResources().getIdentifier(String.format("widget_bus_time_%d", i), "id", packageName);

			    // line
			    idString = busStopLine.idLabel;
			    
			    // dest
			    StringBuilder dest = new StringBuilder(busStopLine.mainLabel);
			    if (!TextUtils.isEmpty(busStopLine.secondaryLabel)) {
			    	dest.append(" - ");
			    	dest.append(busStopLine.secondaryLabel);
			    }
			    if (!TextUtils.isEmpty(busStopLine.platformLabel)) {
			    	dest.append(" (");
			    	dest.append(busStopLine.platformLabel);
			    	dest.append(")");
			    }
			    destString = dest.toString();
			    
				row.setTextViewText(busNameId, idString);
				row.setTextViewText(busDestId, destString);
	
				String arrivalTimeTwiddles = TextUtils.isEmpty(busStopLine.timeMinorLabel) ? busStopLine.timeMajorLabel : busStopLine.timeMajorLabel + busStopLine.timeMinorLabel;
				row.setTextViewText(busTimeId, arrivalTimeTwiddles);
			}
		} else {
		    int busDestId = getResources().getIdentifier("widget_bus_dest_0", "id", packageName);
	        // The board's own noDataLabel wins; the nothing_expected string is used only when that
	        // label is empty.
	        String warnMsg = TextUtils.isEmpty(stopBoard.noDataLabel) ? getString(R.string.nothing_expected) : stopBoard.noDataLabel;
			row.setTextViewText(busDestId, warnMsg);
		}
		
        Date updated = new Date();
        BCAppWidgetProvider.saveLastUpdated(context, appWidgetId, updated);

        String time = TimeFormatUtils.formatTime(updated, false, context);
        row.setTextViewText(R.id.widget_lblLastUpdated, getString(R.string.last_updated_template, time));
        
        setRefreshClickIntent(appWidgetId, row);
        setNavClickIntents(appWidgetId, row);
	}

	public void showStop(final Context context, RemoteViews row, final StopEntry stopEntry) {
		row.setTextViewText(R.id.widget_lblStopName, stopEntry.stop.getNicknameOrNameWithInfo());

        row.setViewVisibility(R.id.widget_stopIcon, View.VISIBLE);
        row.setImageViewBitmap(R.id.widget_stopIcon, stopEntry.stop.getBitmap(this));
		
		// Previous is disabled on the first favourite and Next on the last.
		setNavButtons(context, row, !stopEntry.first, !stopEntry.last);

		// Blanks the arrival rows so the previous stop's times do not show under this stop's name.
		clearBusRows(row);
	}

	public void setNavButtons(Context context, RemoteViews row, boolean prevEnabled, boolean nextEnabled) {

		setNavButton(context, row, R.id.widget_btnPrev, R.drawable.ic_skip_previous_white_36dp, prevEnabled);
		setNavButton(context, row, R.id.widget_btnNext, R.drawable.ic_skip_next_white_36dp, nextEnabled);
		
	}

	/**
	 * An enabled button uses the drawable directly. A disabled one gets a bitmap from
	 * IconUtils.loadIcon instead. Either way, setEnabled is applied through RemoteViews.setBoolean
	 * so that clicks follow the state.
	 */
	protected void setNavButton(Context context, RemoteViews row, int resId, int resourceId, boolean enabled) {
		if (enabled) {
			row.setImageViewResource(resId, resourceId);
		} else {
			row.setImageViewBitmap(resId, IconUtils.loadIcon(context, resourceId, 76));
		}
		row.setBoolean(resId, "setEnabled", enabled);
	}

	public void setProgressVisible(Context context, RemoteViews row, boolean visible) {
		// toggle between the progress indicator and the message label
		if (visible) {
			row.setViewVisibility(R.id.widget_progressbarContainer, View.VISIBLE);
			row.setViewVisibility(R.id.widget_lblMessage, View.INVISIBLE);
		} else {
	        row.setViewVisibility(R.id.widget_progressbarContainer, View.INVISIBLE);
			row.setViewVisibility(R.id.widget_lblMessage, View.VISIBLE);
		}
	}

	/**
	 * Hides the progress bar and every arrival row and shows the message in their place. clearName
	 * also blanks the stop name and hides the icon. showRefreshButton wires no button; it makes a
	 * tap on the arrivals area broadcast a refresh.
	 */
	public void showMessage(Context context, RemoteViews row, int appWidgetId, String message, boolean clearName, boolean showRefreshButton) {
		if (clearName) {
			clearStopName(row);
		}
		
        row.setViewVisibility(R.id.widget_progressbarContainer, View.INVISIBLE);

        clearBusRows(row);
        row.setViewVisibility(R.id.widget_lblMessage, View.VISIBLE);
        row.setTextViewText(R.id.widget_lblMessage, message);
        
        if (showRefreshButton) {
        	setRefreshClickIntent(appWidgetId, row);
        }
	}
	
	void clearStopName(RemoteViews row) {
		row.setTextViewText(R.id.widget_lblStopName, "");
	    row.setViewVisibility(R.id.widget_stopIcon, View.INVISIBLE);
	}

	void clearBusRows(RemoteViews row) {
        final String packageName = getPackageName();

        int i;
		for (i = 0; i < 5; i++) {

		    int busNameId = getResources().getIdentifier(String.format("widget_bus_name_%d", i), "id", packageName);
		    int busDestId = getResources().getIdentifier(String.format("widget_bus_dest_%d", i), "id", packageName);
		    int busTimeId = getResources().getIdentifier(String.format("widget_bus_time_%d", i), "id", packageName);
		    
			row.setTextViewText(busNameId, "");
			row.setTextViewText(busDestId,"");
			row.setTextViewText(busTimeId,"");
		}
	}	

	void setStopClickIntent(int appWidgetId, RemoteViews rv) {
    
    	Intent intent = new Intent(getApplicationContext(), ValidationActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        // The widget ID as request code keeps each widget's activity PendingIntent distinct.
        // FLAG_CANCEL_CURRENT drops any earlier one with the same identity before creating it.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        rv.setOnClickPendingIntent(R.id.widget_arrivalscontainer, pendingIntent);
        rv.setOnClickPendingIntent(R.id.widget_lblStopName, pendingIntent);
        rv.setOnClickPendingIntent(R.id.widget_stopIcon, pendingIntent);
    }	

	void setRefreshClickIntent(int appWidgetId, RemoteViews rv) {
    
    	Intent intent = new Intent(getApplicationContext(), BCAppWidgetProvider.class);
        // The widget ID is appended to the action (ACTION_REFRESH + 7 for widget 7). PendingIntent
        // matching considers the action but not extras, so widgets stay apart even though every
        // request code is 0. FLAG_UPDATE_CURRENT refreshes the extras on a match.
        intent.setAction(BCAppWidgetProvider.ACTION_REFRESH + appWidgetId);
        intent.putExtra(BCAppWidgetProvider.EXTRA_WIDGET_ID, appWidgetId);
        PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        rv.setOnClickPendingIntent(R.id.widget_arrivalscontainer, pendingRefreshIntent);
    }	

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

	/**
	 * Returns null for a null stop or an empty primaryCode; setStopIntent then leaves the name and
	 * icon without a click handler. Otherwise the stop travels as the "placepoint" extra to
	 * TransitMapActivity. The action carries the widget ID, so each widget's intent differs.
	 */
	protected Intent buildStopIntent(Context context, TransitStop stop, int widgetId) {
		Intent intent = null;

		if (stop == null) {
			if (DebugFlags.enabled) Log.w(LOG_TAG, "Attempting to configure RTI view intent for null TransitStop");
		} else if (TextUtils.isEmpty(stop.primaryCode)) {
			if (DebugFlags.enabled) Log.w(LOG_TAG, "Attempting to configure RTI view intent for empty TransitStop.primaryCode");
		} else {
			if (DebugFlags.enabled) Log.i(LOG_TAG, "SetPENDINGIntent wid:" + widgetId + " primaryCode:" + stop.primaryCode);

			intent = new Intent(context, TransitMapActivity.class);
			intent.putExtra("placepoint", stop);
			intent.setAction(BCAppWidgetProvider.ACTION_STOP + widgetId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		return intent;
	}	

	void setStopIntent(int widgetId, TransitStop stop, RemoteViews rv) {

		Intent intent = buildStopIntent(getApplicationContext(), stop, widgetId);
		if (intent != null) {
	        // Uses the widget ID as request code, as setStopClickIntent does, and replaces any
	        // earlier intent that matches.
	        PendingIntent pendingNameIntent = PendingIntent.getActivity(getApplicationContext(), widgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

	        rv.setOnClickPendingIntent(R.id.widget_lblStopName, pendingNameIntent);
	        rv.setOnClickPendingIntent(R.id.widget_stopIcon, pendingNameIntent);
		}
    }   

	/**
	 * Both broadcasts go to BCAppWidgetProvider with the widget ID in the extras. The ID is also
	 * appended to the action, which keeps previous and next, and the same button on different
	 * widgets, from matching one another despite the shared request code 0.
	 */
	void setNavClickIntents(int appWidgetId, RemoteViews rv) {

    	Intent prevIntent = new Intent(getApplicationContext(), BCAppWidgetProvider.class);
    	prevIntent.setAction(BCAppWidgetProvider.ACTION_PREV + appWidgetId);
    	prevIntent.putExtra(BCAppWidgetProvider.EXTRA_WIDGET_ID, appWidgetId);
        
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_btnPrev, pendingPrevIntent);

    	Intent nextIntent = new Intent(getApplicationContext(), BCAppWidgetProvider.class);

    	nextIntent.setAction(BCAppWidgetProvider.ACTION_NEXT + appWidgetId);
    	nextIntent.putExtra(BCAppWidgetProvider.EXTRA_WIDGET_ID, appWidgetId);

        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (DebugFlags.enabled) Log.i(LOG_TAG, String.format("Store click handlers (widget ID:%d)", appWidgetId));

        rv.setOnClickPendingIntent(R.id.widget_btnNext, pendingNextIntent);
    }

    void pushWidgetUpdate(int appWidgetId, RemoteViews rv) {
    	if (DebugFlags.enabled) Log.i(LOG_TAG, String.format("Updating widget ID %d ", appWidgetId));
    	// updateAppWidget replaces the widget's whole view with this RemoteViews rather than
    	// merging into it.
    	AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, rv);
	}
}
