/*
 * Shows live arrivals for one transit stop, taken from TransitMapActivity.selectedStop, and keeps
 * them current with a one-second countdown timer. onCreate finds the views, sets up a placeholder
 * list and marks the board for reload. onResume builds the ArrivalsView, registers this activity
 * with the alert, billing, fetcher and speech sources, and starts the timer; onPause removes the
 * listeners, stops the timer and records the pause time. When the countdown reaches zero,
 * ExpireCountdownRunnable is posted to the UI thread. Results come back through
 * onStopBoardReceived, which converts the board and feeds onArrivalsReceived and
 * onMessagesReceived, while the refreshing and showingScheduled flags decide whether the timer
 * counts at all.
 */
package com.lanraren.buschecker.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanraren.advertising.InternalAdListener;
import com.lanraren.advertising.data.FATInternalAdDefinition;
import com.lanraren.android.billing.BillingManager;
import com.lanraren.android.billing.PurchaseListener;
import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.utils.config.NameFormatter;
import com.lanraren.android.utils.dialogs.MessageDialog;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.BaseMessage;
import com.lanraren.buschecker.datamodel.RealtimeInfo;
import com.lanraren.buschecker.datamodel.TransitArrival;
import com.lanraren.buschecker.datamodel.TransitArrivals;
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.managers.BusDataListener;
import com.lanraren.buschecker.managers.FavouritesStore;
import com.lanraren.buschecker.managers.StopAlertManager;
import com.lanraren.buschecker.providers.ArrivalsFetcherListener;
import com.lanraren.buschecker.providers.fat.FATStopBoardLegacyConverter;
import com.lanraren.buschecker.ui.adapters.ArrivalsAdapter;
import com.lanraren.buschecker.ui.helpers.AdManager;
import com.lanraren.buschecker.ui.helpers.ArrivalsTracker;
import com.lanraren.buschecker.ui.helpers.InterstitialManager;
import com.lanraren.buschecker.ui.helpers.SpeechController;
import com.lanraren.buschecker.ui.helpers.StopAlertHelper;
import com.lanraren.buschecker.ui.helpers.StopMenuListener;
import com.lanraren.buschecker.ui.viewgroup.ArrivalsView;
import com.lanraren.buschecker.ui.viewgroup.ArrivalsViewListener;
import com.lanraren.buschecker.util.TimeFormatUtils;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.GoogleApiActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * One object fills every listener role it implements, so callbacks from ads, billing, stop alerts,
 * the arrivals fetcher, the speech controller and the arrivals view all read and write the same
 * fields below.
 */
public class TransitStopActivity extends GoogleApiActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, InternalAdListener, PurchaseListener, BusDataListener, ArrivalsFetcherListener, StopMenuListener, ArrivalsViewListener {

    private static final String TAG = TransitStopActivity.class.getSimpleName();

    /**
     * Id of the board whose arrivals were last shown, used as the key for loading and saving route
     * filters; it is null until the first arrivals arrive, so an onStop before then passes null to
     * saveFilteredRoutes.
     */
    private String stopBoardId;
    private AdManager adController;
    private InterstitialManager interstitialController;
    private SpeechController speechController;
    /**
     * Set in onResume so the first onRefreshRequested after resuming is ignored; cleared by that
     * call or by any arrivals update.
     */
    private boolean skipNextRefresh;


    ListView listView;
    TextView refreshLabel;
    TextView sourceLabel;
    ProgressBar progressBar;

    LinearLayout serviceMessagesContainer;
    TextView serviceMessagesLabel;
    ImageView serviceMessagesIcon;

    ScrollView scrollView;
    ImageView backgroundImage;

    TransitStop stop;
    com.lanraren.buschecker.providers.ArrivalsFetcher arrivalsFetcher;
    ArrayList<TransitArrival> arrivals;
    ArrayList<BaseMessage> serviceMessages;
    ArrivalsAdapter arrivalsAdapter;
    ArrivalsView arrivalsView;

    private final FATStopBoardLegacyConverter converter = new FATStopBoardLegacyConverter();

    /**
     * Seconds left before the next refresh; starting at 0 means the first timer tick drops it to
     * -1 and fetches at once.
     */
    int countdown = 0;
    /**
     * A cancelled Timer cannot be scheduled again, so startCountdown always replaces this with a
     * new instance.
     */
    Timer refreshTimer = new Timer();
    /**
     * refreshing is true from the start of a fetch until arrivals or an error return,
     * showingScheduled freezes the countdown while only timetabled times are shown, needsReload
     * makes the next onResume rebuild the view, and listening keeps listener registration from
     * happening twice.
     */
    boolean refreshing = false, showingScheduled = false, paused = false, listening = false, needsReload = false;
    TextToSpeech textToSpeech = null;
    boolean resumed = false;
    /**
     * Time of the last onPause, used on resume to take the paused time off the countdown.
     */
    Date pausedAt = null;
    /**
     * Service-message click listeners are attached once and then reused for later message updates.
     */
    boolean messageListenersSet = false;
    boolean pendingLoad = false, pendingSave = false;

    /**
     * Seconds between automatic refreshes; defaults to 30 and is replaced from each realtime board
     * through setRefreshInterval.
     */
    private int refreshInterval = 30;

    private synchronized int getRefreshInterval() {
        return refreshInterval;
    }

    // never refresh more often than every 15 seconds
    private synchronized void setRefreshInterval(int value) {
        // Example: a board asking for 10 seconds gets 15, one asking for 45 keeps 45; zero or
        // negative values also become 15.
        if (value < 15)
            refreshInterval = 15;
        else
            refreshInterval = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // finish() only schedules the close, so the code below still runs when initialization
        // fails.
        boolean initialized = MyApplication.instance.blockUntilInitialized(true);
        if (!initialized) {
            finish();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.transitstop_activity);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // Mode 0 is the standard navigation mode, with no tabs or list navigation.
            actionBar.setNavigationMode(0);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        // findViews must come first because setupBackground touches backgroundImage, and
        // showPanorama needs the stop set by loadStopFromIntent.
        findViews();
        loadStopFromIntent(getIntent());
        setupBackground();

        // Without a stop no fetcher, list or adapter is created; onResume then finishes the
        // activity.
        if (null != stop) {
            arrivalsFetcher = MyApplication.instance.getBusDataProvider().getArrivalsFetcher();

            arrivals = new ArrayList<>();
            // A single placeholder row is shown until the first arrivals replace it.
            arrivals.add(new TransitArrival("---", MyApplication.instance.getString(R.string.loading), "LOADING_CELL"));
            // filteredRoutes is already non-null here because field initializers run before
            // onCreate, and the adapter is given that same list object.
            arrivalsAdapter = new ArrivalsAdapter(this, arrivals, filteredRoutes);
            listView.setAdapter(arrivalsAdapter);

            // Building the arrivals view is left to onResume, which checks this flag.
            needsReload = true;
        }

        addGoogleApis(new Api[]{com.google.android.gms.location.LocationServices.API});

    }


    /**
     * Also creates the ad, interstitial and speech helpers, which onResume and registerListeners
     * call without null checks.
     */
    void findViews() {
        listView = (ListView) findViewById(android.R.id.list);
        refreshLabel = (TextView) findViewById(R.id.busstop_lblRefresh);
        sourceLabel = (TextView) findViewById(R.id.busstop_lblarrivalssource);
        progressBar = (ProgressBar) findViewById(R.id.busstop_progressbar);

        scrollView = (ScrollView) findViewById(R.id.bussign_scrollview);
        serviceMessagesContainer = (LinearLayout) findViewById(R.id.serviceMessagesContainer);
        serviceMessagesLabel = (TextView) findViewById(R.id.lblServiceMessages);
        serviceMessagesIcon = (ImageView) findViewById(R.id.btnServiceMessages);

        backgroundImage = (ImageView) findViewById(R.id.bussign_default_bg_imageView);

        setItemClickListener();
        adController = new AdManager();
        interstitialController = new InterstitialManager();
        speechController = new SpeechController(this);
        adController.attach(this);
    }

    void setupBackground() {
        if (MyApplication.instance.showPanoramas()) {
            showPanorama();
        } else {
            showDefaultBackground();
        }
    }

    void showDefaultBackground() {
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a Street View fragment in place of the static image; with no stop there are no
     * coordinates, so nothing is added.
     */
    void showPanorama() {
        backgroundImage.setVisibility(View.GONE);
        if (null != stop) {
            SupportStreetViewPanoramaFragment panoramaFragment = SupportStreetViewPanoramaFragment.newInstance(createPanoramaOptions());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.busstopactivity_panoramaFragment, panoramaFragment);
            ft.commit();
        }
    }

    /**
     * Builds a fixed, non-interactive view looking for a panorama within 50 metres of the stop;
     * the camera bearing is set only when the stop has one, otherwise the builder default is used.
     */
    StreetViewPanoramaOptions createPanoramaOptions() {
        StreetViewPanoramaOptions options = new StreetViewPanoramaOptions();
        options.userNavigationEnabled(false);
        options.streetNamesEnabled(false);
        options.zoomGesturesEnabled(false);
        options.panningGesturesEnabled(false);
        options.position(new LatLng(stop.lat, stop.lng), 50);

        StreetViewPanoramaCamera.Builder cameraBuilder = StreetViewPanoramaCamera.builder();
        if (stop.getBearing() != null)
            cameraBuilder.bearing(stop.getBearing().floatValue());

        options.panoramaCamera(cameraBuilder.build());

        return options;
    }

    /**
     * The stop is read from TransitMapActivity.selectedStop; when that is null the activity
     * finishes and stop stays null.
     */
    void loadStopFromIntent(Intent intent) {
        stop = null;
        TransitStop selected = TransitMapActivity.selectedStop;
        if (null == selected) {
            // this is bad
            finish();
        } else {
            stop = selected;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // For a new stop, countdown 0 makes the next tick fetch, clearing showingScheduled lets
        // the timer run again, and needsReload rebuilds the view on resume.
        if (null != intent) {
            loadStopFromIntent(intent);
            if (null != stop) {
                countdown = 0; /// Make sure it gets a jolt!
                showingScheduled = false;
                needsReload = true;
            }
        }
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Listeners are dropped before the speech controller is released and nulled.
        unregisterListeners();

        if (null != speechController) {
            speechController.release();
            speechController = null;
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        paused = false;
        // The countdown is adjusted from pausedAt before startCountdown restarts the timer.
        adjustCountdownForPause();
        resumed = false;

        if (null != stop) {
            // The view is rebuilt only once after each onCreate or onNewIntent, not on every
            // resume.
            if (needsReload) {
                refreshStopView();
                needsReload = false;
            }
        }

        // Listeners go on before the timer starts, so the first fetch it triggers reports back to
        // this activity.
        registerListeners();
        startCountdown();
        adController.onResume(this);

        if (null == stop) {
            // dying fast!
            finish();
        } else {
            // Ignores the first refresh request from the arrivals view after resuming.
            skipNextRefresh = true;
            speechController.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterListeners();
        paused = true;
        recordPauseTime();
        // Stopping the timer here means no fetches run while the activity is hidden.
        stopCountdown();
        interstitialController.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Route filters are saved on every stop under the current stopBoardId.
        saveFilteredRoutes();
    }

    void recordPauseTime() {
        pausedAt = new Date();
    }

    // take the time spent paused off the countdown
    void adjustCountdownForPause() {
        if (null != pausedAt) {
            long msToAdjust = (new Date()).getTime() - pausedAt.getTime();
            long secsToAdjust = TimeUnit.MILLISECONDS.toSeconds(msToAdjust);
            countdown = countdown - (int) secsToAdjust;
            if (countdown < 0) countdown = 0;
        }

    }

    /**
     * The listening flag makes repeated calls harmless; the fetcher is skipped when no stop was
     * loaded.
     */
    void registerListeners() {
        if (!listening) {
            StopAlertManager.getInstance().addListener(this);
            BillingManager.getInstance(MyApplication.instance, MyApplication.instance.getBillingKey()).addListener(this);
            if (null != arrivalsFetcher)
                arrivalsFetcher.addTransitArrivalsWebFetcherListener(this);
            speechController.setListener(this);
            listening = true;
        }
    }

    void unregisterListeners() {
        if (listening) {
            BillingManager.getInstance(MyApplication.instance, MyApplication.instance.getBillingKey()).removeListener(this);
            StopAlertManager.getInstance().removeListener(this);
            // Exceptions from removing the fetcher listener are swallowed, so the speech listener
            // is still cleared and listening reset.
            try {
                if (null != arrivalsFetcher)
                    arrivalsFetcher.removeTransitArrivalsWebFetcherListener(this);
            } catch (Exception e) {

            }
            speechController.setListener((StopMenuListener)null);
            listening = false;
        }
    }

    /**
     * Replaces the whole ArrivalsView, hides service messages until the next board supplies them,
     * and scrolls to the bottom after layout by posting to the ScrollView.
     */
    void refreshStopView() {
        setupArrivalsView(stop);
        invalidateOptionsMenu();
        serviceMessagesContainer.setVisibility(View.GONE);
        scrollView.post(new ScrollToBottomRunnable(this));
    }

    void setupArrivalsView(TransitStop stop) {

        // The provider chooses the view type for this stop; the old view is removed first because
        // a ScrollView can host only one direct child.
        arrivalsView = MyApplication.instance.getBusDataProvider().createArrivalsView(scrollView.getContext(), stop);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arrivalsView.setLayoutParams(layoutParams);
        arrivalsView.setListener(this);
        scrollView.removeAllViews();
        scrollView.addView(arrivalsView);
    }

    void startCountdown() {
        stopCountdown();
        refreshTimer = new Timer();
        // CountdownTask first runs after 10 ms and then every second on the Timer's background
        // thread.
        refreshTimer.scheduleAtFixedRate(new CountdownTask(this), 10, 1000);
    }

    void stopCountdown() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Called from the timer thread; while a fetch is running or only scheduled times are shown,
     * the count stays where it is. Example: with countdown at 30, the thirtieth tick reaches 0 and
     * starts a refresh.
     */
    void tickCountdown() {

        if (refreshing || showingScheduled)
            return;

        countdown--;
        if (countdown <= 0) {
            onCountdownExpired();
        } else {
            runOnUiThread(new TickCountdownRunnable(this));
        }
    }

    /**
     * The synchronized check-and-set means a timer tick and onRefreshRequested arriving together
     * post only one refresh.
     */
    synchronized void onCountdownExpired() {
        if (!refreshing) {
            refreshing = true;
            runOnUiThread(new ExpireCountdownRunnable(this));
        }
    }

    @Override
    public void onStopBoardReceived(com.lanraren.buschecker.providers.ArrivalsFetcher fetcher, StopBoardResponse response) {

        // The raw board is stored before conversion; when the converter returns null, neither
        // arrivals nor messages are updated.
        MyApplication.instance.getDataStore().saveStopBoard(response);

        RealtimeInfo rti = converter.convertToRTI(response);

        if (null != rti) {
            sourceLabel.setText(rti.sourceName);
            onArrivalsReceived(fetcher, rti.arrivalsInfo);
            onMessagesReceived(fetcher, rti.messages);
        }

    }

    public void onArrivalsReceived(com.lanraren.buschecker.providers.ArrivalsFetcher transitArrivalsWebFetcher, TransitArrivals arrivals) {

        // The parameter arrivals shadows the field of the same name in this method.
        boolean mixedPredictionTypes = arrivals.getAreMixedPredictionTypes();
        boolean isRealtime = arrivals.getAreAnyArrivalsRealtime();
        ArrivalsAdapter.showMixedPredictions = mixedPredictionTypes;

        arrivalsView.setArrivals(arrivals.arrivals);

        // Auto refresh continues only when at least one prediction is realtime and the board
        // enables it. Example: autoRefreshDuration 10 becomes an interval and countdown of 15.
        // Otherwise the scheduled label freezes the timer until onNewIntent clears
        // showingScheduled.
        if (arrivals.getAreAnyArrivalsRealtime()) {
            if (arrivals.enableAutoRefresh) {
                showingScheduled = false;
                setRefreshInterval(arrivals.autoRefreshDuration);
                countdown = getRefreshInterval();
            } else {
                showScheduledLabel();
            }
        } else {
            showScheduledLabel();
        }
        // Clearing refreshing lets tickCountdown count down again.
        refreshing = false;
        hideProgress();

        // make sure filtered routes list is up to date
        if (!NameFormatter.areEqual(stopBoardId, arrivals.stopBoardId)) {
            stopBoardId = arrivals.stopBoardId;
            loadFilteredRoutes();
            arrivalsView.setFilteredRoutesList(filteredRoutes);
        }

        // update the list adapter
        arrivalsAdapter.setArrivals(arrivals.arrivals, filteredRoutes);

        // Uses stop.primaryCode, so it relies on a stop having been loaded.
        arrivalsTracker.track(this, arrivals.arrivals.size(), isRealtime, mixedPredictionTypes,
                FavouritesStore.isFavourite(this, stop.primaryCode), true);

        // maintain interstitial ad content
        interstitialController.update(this, arrivals.interstitialPermitted);

        skipNextRefresh = false;
        speechController.onArrivalsUpdated(arrivals);

    }

    public void onMessagesReceived(com.lanraren.buschecker.providers.ArrivalsFetcher fetcher, ArrayList<BaseMessage> messages) {

        // All messages are kept for shareServiceMessages, while the label shows only the first.
        serviceMessages = messages;

        if (messages.size() < 1) {
            serviceMessagesContainer.setVisibility(View.GONE);
        } else {

            serviceMessagesContainer.setVisibility(View.VISIBLE);
            String msg = messages.get(0).message;
            // An empty first message leaves the previous label text in place.
            if (!TextUtils.isEmpty(msg))
                serviceMessagesLabel.setText(msg);

            if (!messageListenersSet) {
                serviceMessagesIcon.setOnClickListener(new ServiceMessageIconClickListener(this));
                serviceMessagesLabel.setOnClickListener(new ServiceMessageTextClickListener(this));
                messageListenersSet = true;
            }

        }
    }

    @Override
    public void onFetchError(com.lanraren.buschecker.providers.ArrivalsFetcher transitArrivalsWebFetcher, String msg) {
        // On error, the countdown restarts at the full interval (30 seconds by default), so the
        // next attempt waits for it; the toast uses the application context.
        refreshing = false;
        hideProgress();
        countdown = getRefreshInterval();
        Toast.makeText(MyApplication.instance.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdUnavailable() {
        adController.hideAd();
    }

    @Override
    public void onInternalAdAvailable(FATInternalAdDefinition fatInternalAdDefinition) {
        adController.showInternalAd(this, fatInternalAdDefinition);
    }

    @Override
    public void onPurchaseUpdated(String sku) {
        // Only the entitlement SKU turns ads off; other purchases are ignored.
        if (sku.equals(MyApplication.instance.getEntitlementKey())) {
            adController.disableAds(this);
        }
    }


    private void toggleFavourite() {
        // invalidateOptionsMenu makes onCreateOptionsMenu redraw the star for the new state.
        boolean isFaved = FavouritesStore.toggleFavourite(this, stop);
        invalidateOptionsMenu();
        int stringId = isFaved ? R.string.added_fave : R.string.removed_fave;
        Toast.makeText(MyApplication.instance.getAppContext(), getString(stringId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins all service messages with a blank line between them. Example: messages A, B and C give
     * "A\n\nB\n\nC". serviceMessages must have been set by onMessagesReceived first.
     */
    void shareServiceMessages() {
        StringBuilder builder = new StringBuilder(200);
        for (int i = 0; i < serviceMessages.size(); i++) {
            builder.append(serviceMessages.get(i).message);
            if (i < serviceMessages.size() - 1) builder.append("\n\n");
        }

        MessageDialog.show(this, builder.toString(), MyApplication.instance.getLongAppName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.transitstopactivitymenu, menu);

        MenuItem faveItem = menu.findItem(R.id.mnuFaveToggle);
        MenuItem alertsItem = menu.findItem(R.id.mnuStopAlert);
        MenuItem speakItem = menu.findItem(R.id.mnuSpeakArrivals);

        MenuItem stopDetailsItem = menu.findItem(R.id.mnuStopDetails);
        // The stop details item is always hidden in this menu.
        stopDetailsItem.setVisible(false);

        // Each icon is set from current state; the invalidateOptionsMenu calls elsewhere rebuild
        // the menu so these update.
        StopAlertHelper.updateMenuItem(alertsItem, stop);
        updateFavouriteIcon(faveItem);
        SpeechController.updateMenuItem(speakItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // Every handled item still falls through to super.onOptionsItemSelected.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.mnuFaveToggle) {
            toggleFavourite();
        } else if (itemId == R.id.mnuStopAlert) {
            StopAlertHelper.toggleAlert(this, stop);
        } else if (itemId == R.id.mnuStopDetails) {
            showStopInfo();
        } else if (itemId == R.id.mnuSpeakArrivals) {
            speechController.toggleSpeaking();
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }


    void updateFavouriteIcon(MenuItem item) {
        if (null != stop) {
            // A filled star shows a favourite, an outline star shows a stop that is not one.
            if (FavouritesStore.isFavourite(this, stop.primaryCode)) {
                item.setIcon(R.drawable.ic_star_white_36dp);
            } else {
                item.setIcon(R.drawable.ic_star_outline_white_36dp);
            }
        }
    }


    @Override
    public void onAlertSet() {
        invalidateOptionsMenu();
        // The alert-set notice is shown only while the activity is in the foreground.
        if (!paused)
            StopAlertHelper.showAlertSet(this);
    }

    @Override
    public void onAlertCleared() {
        invalidateOptionsMenu();
    }

    @Override
    public void onAlertNotice(String stopCode) {
        StopAlertHelper.showAlertNotice(this, stopCode);
    }

    @Override
    public void onAlertTriggered(String stopCode) {
        StopAlertHelper.showAlertTriggered(this, stopCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is answered by retrying StopAlertHelper.toggleAlert when the first
            // permission is granted; other codes are ignored.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // good to go!
                    StopAlertHelper.toggleAlert(this, stop);
                } else {
                    if (DebugFlags.enabled) {
                        Log.w(TAG, "User defined LOCATION permission when asked");
                    }
                }
                return;
            }
        }
    }


    void showStopInfo() {
        String code = MyApplication.instance.getBusDataProvider().getSmsCode(stop);
        MessageDialog.show(this, getString(R.string.sms_code) + ": " + code, getString(R.string.stop_info_title));
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    void showScheduledLabel() {
        // Setting this flag makes tickCountdown return early, so no auto refresh happens.
        showingScheduled = true;
        refreshLabel.setText(getString(R.string.scheduled_times));
    }

    void setItemClickListener() {
        listView.setOnItemClickListener(new ArrivalItemClickListener(this));
    }


    /**
     * Returns the chosen departure to the calling activity as route name, stop code and scheduled
     * and expected times, then closes.
     */
    public void onDepartureSelected(String routeName, Date time, Date dueTime) {
        Intent data = new Intent();
        data.putExtra("RouteName", routeName);
        data.putExtra("StopID", stop.primaryCode);
        TimeFormatUtils.putDateExtra(data, "ScheduledDepartureTime", time);
        TimeFormatUtils.putDateExtra(data, "ExpectedDepartureTime", dueTime);

        setResult(RESULT_OK, data);
        finish();
    }


    private ArrivalsTracker arrivalsTracker = new ArrivalsTracker();

    /**
     * loadFilteredRoutes fills this list in place, but onFilteredRoutesChanged replaces it with
     * the list the view reports.
     */
    private ArrayList<String> filteredRoutes = new ArrayList<String>();

    @Override
    public void onFilteredRoutesChanged(ArrayList<String> filteredRoutes) {
        // A null list from the view becomes an empty one, so saveFilteredRoutes always has a list
        // to convert.
        this.filteredRoutes = (filteredRoutes == null) ? new ArrayList<String>() : filteredRoutes;
        arrivalsAdapter.setFilteredRoutes(this.filteredRoutes);
    }

    /**
     * Example: filters "12" and "N5" are saved as a two-element array under the current
     * stopBoardId.
     */
    private void saveFilteredRoutes() {
        // convert to array and save
        String[] routeList = filteredRoutes.toArray(new String[filteredRoutes.size()]);
        MyApplication.instance.getDataStore().saveFilteredRoutes(stopBoardId, routeList);
    }

    private void loadFilteredRoutes() {
        // The list is cleared and refilled rather than replaced, so the adapter keeps seeing the
        // same object.
        filteredRoutes.clear();
        String[] loaded = MyApplication.instance.getDataStore().loadFilteredRoutes(stopBoardId);
        if (null != loaded) {
            Collections.addAll(filteredRoutes, loaded);
        }
    }

    @Override
    public void onRefreshRequested() {
        // Outside the skip after a resume, the request takes the same path as timer expiry.
        if (!skipNextRefresh) {
            onCountdownExpired();
        }
        skipNextRefresh = false;
    }

    @Override
    public void onSpeechStopped() {

    }

}
