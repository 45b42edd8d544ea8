/*
 * Runs the main transit map screen: a Google map with a list pane, either side by side or swapped
 * by a map/list radio group, depending on a stored display-mode preference. Two MapViewController
 * objects share the map, one for near stops and one for routes. The state provider's current
 * DataSource picks which one becomes activeView, and camera, marker, location and search events go
 * to that one. Location tracking waits on the Play Services client: a request can be recorded
 * early and is started in onConnected once the client is connected and location permission is
 * held. The options menu, drawer, ad banner, route slider and child activities that return results
 * all feed back into the same controllers and camera state.
 */
package com.lanraren.buschecker.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cocoahero.android.geojson.FeatureCollection;
import com.lanraren.advertising.AdDisplayFragment;
import com.lanraren.advertising.AdDisplayListener;
import com.lanraren.advertising.data.FATAdBundle;
import com.lanraren.advertising.data.FATAdDefinition;
import com.lanraren.advertising.data.FATAdRequestUserInfo;
import com.lanraren.advertising.data.FATInternalAdDefinition;
import com.lanraren.advertising.house.FATHouseAdDefinition;
import com.lanraren.android.billing.BillingListener;
import com.lanraren.android.billing.BillingManager;
import com.lanraren.android.billing.purchase.PurchaseExtras;
import com.lanraren.android.common.json.AdDefinitionAdapter;
import com.lanraren.android.common.util.CommonUtils;
import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.common.util.PermissionUtils;
import com.lanraren.buschecker.BCAppWidgetProvider;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.ads.AdConfig;
import com.lanraren.buschecker.billing.BusCheckerProductPurchaseActivity;
import com.lanraren.buschecker.config.RealTimeConfigProvider;
import com.lanraren.buschecker.data.DataSource;
import com.lanraren.buschecker.storage.FeatureFlags;
import com.lanraren.buschecker.data.StateProvider;
import com.lanraren.buschecker.data.StateProviderListener;
import com.lanraren.buschecker.data.TransitDataSource;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;
import com.lanraren.buschecker.datamodel.v2.JourneyLeg;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.SystemAlert;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.datamodel.v2.TransitStopScheduledCall;
import com.lanraren.buschecker.datamodel.v2.VehicleTypes;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.managers.DistanceFormatterListener;
import com.lanraren.buschecker.managers.StopAlertListener;
import com.lanraren.buschecker.managers.StopAlertManager;
import com.lanraren.buschecker.managers.Tip;
import com.lanraren.buschecker.managers.TipManager;
import com.lanraren.buschecker.map.CameraMonitor;
import com.lanraren.buschecker.map.CameraMonitorListener;
import com.lanraren.buschecker.map.LocationTracker;
import com.lanraren.buschecker.map.MapMarkerManager;
import com.lanraren.buschecker.map.TransitSettings;
import com.lanraren.buschecker.map.UserLocationSource;
import com.lanraren.buschecker.providers.LocationPermissionChecker;
import com.lanraren.buschecker.providers.fat.FATSystemAlertsWebFetcher;
import com.lanraren.buschecker.providers.fat.FATSystemAlertsWebFetcherListener;
import com.lanraren.buschecker.ui.actionprovider.PlanJourneyActionProvider;
import com.lanraren.buschecker.ui.actionprovider.PlanJourneyLaunchListener;
import com.lanraren.buschecker.ui.actionprovider.TrackJourneyActionProvider;
import com.lanraren.buschecker.ui.actionprovider.TrackJourneyToggleListener;
import com.lanraren.buschecker.ui.adapter.DrawerListAdapter;
import com.lanraren.buschecker.ui.adapter.DrawerListAdapterListener;
import com.lanraren.buschecker.ui.dialog.PlaceDialogs;
import com.lanraren.buschecker.ui.fragment.RouteSliderFragment;
import com.lanraren.buschecker.ui.fragment.RouteSliderListener;
import com.lanraren.buschecker.util.MapOptionsFactory;
import com.lanraren.buschecker.util.MapStateUtils;
import com.lanraren.buschecker.util.PlatformUtils;
import com.lanraren.buschecker.util.SystemAlertFilter;
import com.lanraren.buschecker.util.TimeFormatUtils;
import com.lanraren.mapping.GeoUtils;
import com.lanraren.mapping.MapOverlayItem;
import com.lanraren.ui.ActivityBase;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the single listener for ads, billing, state changes, distance updates, stop alerts,
 * camera idling, system alerts, the drawer, the route slider, fused location updates and map
 * readiness, so most callbacks below just route work to activeView or to one of the two
 * controllers.
 */
public class TransitMapActivity extends com.lanraren.ui.GoogleApiActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        AdDisplayListener, BillingListener, StateProviderListener, DistanceFormatterListener,
        StopAlertListener, CameraMonitorListener, FATSystemAlertsWebFetcherListener, DrawerListAdapterListener,
        RouteSliderListener, LocationListener, OnMapReadyCallback {
    static final String TAG = TransitMapActivity.class.getSimpleName();

    final static LatLngBounds emptyBounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    /**
     * Slot numbers into mapViews: onCreate puts the near-stops controller in slot 0 and the route
     * controller in slot 1, and nearStopsController()/routeController() cast by these indices, so
     * the two must stay paired with those constructor calls.
     */
    private static int nearStopsIndex = 0, routeIndex = 1;
    boolean destroyed;
    /**
     * Static, so it is shared by every instance of this screen; onCreate, openRoutes,
     * chooseRouteLeg and applyStopResult reset it to null, and applyRouteResult passes it to the
     * route controller.
     */
    public static TransitStop routeStop = null;
    /**
     * Static stop id from the last stop result applied by applyStopResult; openRoutes clears it.
     */
    public static String lastStopId = null;
    public static TransitStop selectedStop;
    /**
     * Monitor shared by startLocationTracking and onPositionUpdated, so trackingLocation,
     * gpsFixPending and centredOnUser are changed together under it.
     */
    final Object lock = new Object();
    /**
     * Holds the two controllers; onDestroy sets it to null, so every loop over it (register,
     * unregister, save state) has to happen before that point.
     */
    private MapViewController[] mapViews = new MapViewController[2];    // near stops and route controllers
    /**
     * Controller for the current data source, set only in onSourceChanged; it is null before the
     * first onResume calls updateState and again after onDestroy.
     */
    MapViewController activeView;
    /**
     * Only meaningful in TabbedMapOrList mode; it stays Unset until the first showMapView or
     * showListView, and those methods skip work when the requested view is already current.
     */
    CurrentView currentView;
    DisplayMode displayMode;
    AdDisplayFragment adFragment = null;
    GoogleMap map;
    CameraMonitor cameraMonitor;
    private SupportMapFragment mapFragment;
    FrameLayout mapContainer, listContainer;
    View separatorLine;
    ViewGroup mapViewContainer, mapAndControlsContainer;
    LinearLayout adviceViewContainer;
    LinearLayout zoomAdviceView, areaAdviceView;
    TextView areaLabel;
    ViewGroup listViewEmptyHint;
    LinearLayout bottomView;
    TextView listViewEmptyHintLabel;
    ProgressBar spinBar;
    RadioGroup mapListRadioGroup = null;
    RadioButton mapRadioButton = null, listRadioButton = null;
    View locateMeContainer = null;
    ActionButton locateMeButton = null;
    Drawable locateMeDrawable = null;
    RouteSliderFragment routeSliderFragment = null;
    /**
     * trackingLocation means the camera should follow the user; centredOnUser records that the
     * camera has reached the user since tracking began; receiversRegistered stops double
     * registration; paused is true between onPause and the end of onResume's state update.
     */
    boolean trackingLocation, receiversRegistered, centredOnUser, paused;
    /**
     * Camera captured when near stops stops being the active view; restorePreRouteCamera animates
     * back to it and clears it.
     */
    CameraPosition savedCameraPosition = null;
    Boolean routeCameraPending = false;
    /**
     * gpsFixPending is set when tracking starts without the camera already on the user;
     * locationRequested is true while fused updates are registered and blocks a second request.
     */
    boolean gpsFixPending = false, locationRequested = false;
    /**
     * Set by leaveRouteMode when the list is showing, so showMapView restores the pre-route camera
     * after the map pane has been laid out again.
     */
    private boolean pendingMapFocus;
    PlanJourneyActionProvider planJourneyProvider = null;
    TrackJourneyActionProvider trackJourneyProvider = null;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    DrawerListAdapter drawerAdapter = null;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private MenuItem trackJourneyMenuItem;
    private MenuItem planJourneyMenuItem;
    /**
     * Volatile because it can be set from the permission-check callback in
     * presentStartupExperience as well as from restoreViewState, and is read and cleared in
     * onConnected.
     */
    private volatile boolean trackingRequested;
    private int minSearchLength;
    /**
     * The last leg and scheduled call passed to showJourneyProgress; onJourneyStopUpdated compares
     * the new ones by reference to decide whether to redraw.
     */
    private JourneyLeg journeyLeg;
    private TransitStopScheduledCall scheduledCall;
    Menu optionsMenu = null;
    /**
     * Which action to resume after the location permission prompt: 0 none, 1 start location
     * tracking, 2 request journey tracking on the route controller; it is reset to 0 after a
     * grant.
     */
    int permissionRequestType = 0;
    /**
     * The two advice flags are combined in updateAdviceViews, where zoom advice hides area advice.
     */
    boolean areaAdviceShown = false;
    boolean zoomAdviceShown = false;

    /**
     * Starts the purchase screen with request code 6, which onActivityResult passes to
     * handleNoResult; the hero image extra is only added when a resource id is given.
     */
    public static void launchProductPurchase(Activity activity, String billingKey, Integer heroImageResId) {
        final Intent iap = new Intent(activity, BusCheckerProductPurchaseActivity.class);
        iap.putExtra(PurchaseExtras.EXTRA_PRODUCT_ID, billingKey);
        if (heroImageResId != null) {
            iap.putExtra(BusCheckerProductPurchaseActivity.EXTRA_IMAGE_RES_ID, heroImageResId);
        }
        activity.startActivityForResult(iap, 6);
    }

    /**
     * Casts slot routeIndex; it only holds while onCreate keeps putting a RouteController there.
     */
    final RouteController routeController() {
        return (RouteController) mapViews[routeIndex];
    }

    private NearStopsController nearStopsController() {
        return (NearStopsController) mapViews[nearStopsIndex];
    }

    /**
     * The application's data store serves as the state provider, so source changes, route state
     * and journey tracking all come from the same object.
     */
    protected StateProvider getStateProvider() {
        return MyApplication.instance.getDataStore();
    }

    public JourneyTracker getJourneyTracker() {
        return getStateProvider().getJourneyTracker();
    }

    final TransitDataSource getTransitDataSource() {
        return MyApplication.instance.getDataStore().getTransitDataSource();
    }

    final TransitSettings getTransitSettings() {
        return MyApplication.instance.getDataProvider().getTransitSettings();
    }

    final UserLocationSource getLocationSource() {
        return MyApplication.instance.getDataProvider().getUserLocationSource();
    }

    private boolean isTrackingRequested() {
        return trackingRequested;
    }

    private void setTrackingRequested(boolean tracking) {
        trackingRequested = tracking;
    }

    /**
     * Reads the stored flag, falling back to the string resource parsed with Boolean.valueOf,
     * which gives true only for "true" in any letter case and false for anything else.
     */
    private boolean shouldTrackOnStartup() {
        return MyApplication.instance.getPreferences().getBoolean("track_user_location_on_startup",
                Boolean.valueOf(getString(com.lanraren.buscheckeruklite.R.string.prodOptions_showLocationOnStartDefault)));
    }

    /**
     * Written after a location permission grant, so tracking is requested again on the next
     * startup.
     */
    private void saveTrackOnStartup(boolean show) {
        final SharedPreferences.Editor edit = MyApplication.instance.getPreferences().edit();
        edit.putBoolean("track_user_location_on_startup", show);
        edit.apply();
    }

    /**
     * Must run after setContentView, and before updateViewLayout and any showMapView/showListView
     * call, because those use the radio group, buttons and pane containers bound here.
     */
    private void bindViews() {
        mapContainer = (FrameLayout) findViewById(com.lanraren.buscheckeruklite.R.id.mapContainer);
        listContainer = (FrameLayout) findViewById(com.lanraren.buscheckeruklite.R.id.listContainer);
        separatorLine = findViewById(com.lanraren.buscheckeruklite.R.id.separatorLine);
        mapViewContainer = (ViewGroup) findViewById(com.lanraren.buscheckeruklite.R.id.mapViewContainer);
        mapAndControlsContainer = (ViewGroup) findViewById(com.lanraren.buscheckeruklite.R.id.mapAndControlsViewContainer);
        adviceViewContainer = (LinearLayout) findViewById(com.lanraren.buscheckeruklite.R.id.AdviceViewContainer);
        spinBar = (ProgressBar) findViewById(com.lanraren.buscheckeruklite.R.id.mapActivitySpinBar);
        zoomAdviceView = (LinearLayout) findViewById(com.lanraren.buscheckeruklite.R.id.ZoomAdviceView);
        areaAdviceView = (LinearLayout) findViewById(com.lanraren.buscheckeruklite.R.id.AreaAdviceView);
        areaLabel = (TextView) findViewById(com.lanraren.buscheckeruklite.R.id.lblArea);
        listViewEmptyHint = (ViewGroup) findViewById(com.lanraren.buscheckeruklite.R.id.listViewEmptyHint);
        bottomView = (LinearLayout) findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_bottomview);
        listViewEmptyHintLabel = (TextView) findViewById(com.lanraren.buscheckeruklite.R.id.lblListViewEmptyHint);
        listRadioButton = (RadioButton) findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_list_radiobutton);
        mapRadioButton = (RadioButton) findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_map_radiobutton);
        mapListRadioGroup = (RadioGroup) findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_maplist_radiogroup);
        locateMeContainer = findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_locateme_and_spinner_container);
        locateMeButton = (ActionButton) findViewById(com.lanraren.buscheckeruklite.R.id.map_action_button_locate_me);

        setupAdFragment();

        // Fills the area-not-covered template with the long app name, using String.format on the
        // resource string.
        areaLabel.setText(String.format(getString(com.lanraren.buscheckeruklite.R.string.area_not_covered_template), getString(com.lanraren.buscheckeruklite.R.string.long_app_name)));

        // Passing true lets startLocationTracking prompt for permission when it is missing; a tap
        // while tracking only stops following the user.
        locateMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trackingLocation) {
                    stopLocationTracking();
                } else {
                    startLocationTracking(true);
                }
            }
        });

        // The constant state is copied and mutated, so tinting it with the theme colour does not
        // tint other users of the same grey icon resource.
        locateMeDrawable = getResources().getDrawable(com.lanraren.buscheckeruklite.R.drawable.ic_my_location_grey600_24dp).getConstantState().newDrawable().mutate();
        locateMeDrawable.setColorFilter(getResources().getColor(com.lanraren.buscheckeruklite.R.color.theme_primary_color), PorterDuff.Mode.SRC_IN);
        spinBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(com.lanraren.buscheckeruklite.R.color.theme_primary_color), PorterDuff.Mode.SRC_IN);

        // showMapView and showListView call setChecked themselves, which fires this listener
        // again; their "already showing" guards turn that second call into a no-op.
        mapListRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.lanraren.buscheckeruklite.R.id.mapactivity_map_radiobutton) {
                    showMapView();
                } else if (checkedId == com.lanraren.buscheckeruklite.R.id.mapactivity_list_radiobutton) {
                    showListView();
                }
            }
        });

    }

    /**
     * The drawer toggle is also the drawer listener; onPostCreate syncs it and
     * onOptionsItemSelected gives it the first chance at each menu item.
     */
    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(com.lanraren.buscheckeruklite.R.id.drawer_layout);
        drawerToggle = new MapDrawerToggle(this, this, drawerLayout, com.lanraren.buscheckeruklite.R.string.drawer_open, com.lanraren.buscheckeruklite.R.string.drawer_close);
        drawerList = (ListView) findViewById(com.lanraren.buscheckeruklite.R.id.left_drawer_list);
        drawerList.setAdapter(getDrawerAdapter());
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Used while the search field is expanded, so a swipe cannot open the drawer over the search
     * box.
     */
    final void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    final void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Built once and cached; the feature flags' vehicle types are copied and Unset is appended
     * when absent, so a list without Unset gains it at the end while a list that already holds it
     * is left unchanged.
     */
    private DrawerListAdapter getDrawerAdapter() {
        if (drawerAdapter == null) {
            final FeatureFlags fg = MyApplication.instance.getFeatureFlags();
            List<VehicleTypes> modes = new ArrayList<VehicleTypes>(fg.getVehicleTypes());
            if (!modes.contains(VehicleTypes.Unset)) {
                modes.add(VehicleTypes.Unset);
            }
            drawerAdapter = new DrawerListAdapter(this, com.lanraren.buscheckeruklite.R.layout.transitmap_activity_drawer_list_item, modes, fg);
            drawerAdapter.addListener(this);
        }
        return drawerAdapter;
    }

    /**
     * Drawer callback: the near-stops controller is refreshed only while near stops is the active
     * source; in route mode the change is left alone.
     */
    @Override
    public void onMapSettingsChanged() {
        if (getStateProvider().isNearLocationSource()) {
            this.nearStopsController().refresh();
        }
    }

    /**
     * Reapplies the map type from the feature flags; this assumes onMapReady has already set map.
     */
    @Override
    public void onMapViewRefresh() {
        map.setMapType(MyApplication.instance.getFeatureFlags().getMapType());
    }

    /**
     * Stored value "1", or no stored value because the default is "1", gives TabbedMapOrList; any
     * other value gives MapAndList.
     */
    private DisplayMode readDisplayModePref() {
        return MyApplication.instance.getPreferences()
                .getString("main_screen_display_mode", "1").equals("1") ? DisplayMode.TabbedMapOrList : DisplayMode.MapAndList;
    }

    /**
     * The order of setup steps matters: views are bound before updateViewLayout, setupMapFragment
     * creates cameraMonitor before restoreViewState or the launch intent can call showListView,
     * and controllers exist before their onCreate and before any source callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DebugFlags.enabled) {
            Log.i(TAG, "MapActivity OnCreate");
        }

        // Read before super.onCreate, so displayMode is already set for anything that runs during
        // the base class setup.
        displayMode = readDisplayModePref();
        super.onCreate(savedInstanceState);

        setContentView(com.lanraren.buscheckeruklite.R.layout.transitmap_activity);

        // Minimum trimmed query length that isValidSearch accepts.
        minSearchLength = MyApplication.instance.getMinSearchChars();

        // record the height of the marker pin
        final Drawable markerDrawable = getResources().getDrawable(com.lanraren.buscheckeruklite.R.drawable.marker_pin_blank);
        if (markerDrawable != null) {
            MapStateUtils.markerHeight = markerDrawable.getIntrinsicHeight();
        }

        Toolbar toolbar = (Toolbar) findViewById(com.lanraren.buscheckeruklite.R.id.mapactivity_top_toolbar);
        setSupportActionBar(toolbar);
        setupDrawer();

        // If application initialization cannot complete, the screen is asked to finish.
        if (!MyApplication.instance.blockUntilInitialized(true)) {
            finish();
        }

        // Starting from Unset lets the first showMapView or showListView get past its "already
        // showing" guard.
        currentView = CurrentView.Unset;

        // preload AsyncTask
        try {
            // Only loads the AsyncTask class; a ClassNotFoundException is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e1) {
        }

        // Slot placement must match nearStopsIndex and routeIndex, which the typed accessors cast
        // by.
        mapViews[nearStopsIndex] = new NearStopsController(this);
        mapViews[routeIndex] = new RouteController(this, getStateProvider().getRouteSource());

        // updateViewLayout needs the radio group and separator from bindViews, and
        // setupMapFragment creates the camera monitor that showListView resets.
        bindViews();
        updateViewLayout();
        setupMapFragment();

        // Clears the static stop selections left by an earlier instance of this screen.
        routeStop = null;
        selectedStop = null;

        for (MapViewController mapController : mapViews) {
            mapController.onCreate(savedInstanceState);
        }

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setElevation((float) getResources().getDimensionPixelSize(com.lanraren.buscheckeruklite.R.dimen.actionbar_default_elevation));
            ab.setLogo(com.lanraren.buscheckeruklite.R.drawable.app_logo);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        // listen for data source changes
        getStateProvider().addListener(this);

        // and get the system alerts
        fetchSystemAlerts();

        TipManager.getInstance().showTip(this, Tip.Welcome);

        MapsInitializer.initialize(this);

        // A fresh start applies the launch intent's startup behaviour; a recreated screen instead
        // restores the saved tab and tracking request.
        if (savedInstanceState == null) {
            handleLaunchIntent();
        } else {
            restoreViewState(savedInstanceState);
        }

        // The Play Services client is connected by the base class; location updates and deferred
        // tracking begin in onConnected.
        setupGoogleApiClient(new Api[] { LocationServices.API });

        // Checked on both fresh and restored starts; handleWidgetIntent blanks the action, so the
        // same intent is not acted on twice.
        handleWidgetIntent(getIntent());
    }

    /**
     * Returns true only for actions starting with the widget prefix; such an intent may carry a
     * PlacePoint whose details are shown, and in tabbed mode with no view chosen yet the map tab
     * is shown.
     */
    private boolean handleWidgetIntent(Intent i) {
        boolean handled = false;
        if (i != null) {
            final String action = i.getAction();
            if (!TextUtils.isEmpty(action) && action.startsWith(BCAppWidgetProvider.ACTION_PREFIX)) {
                // clear the action so the intent is only handled once
                i.setAction("");
                final Bundle args = i.getExtras();
                if (args != null) {
                    final PlacePoint placePoint = (PlacePoint) args.getParcelable("placepoint");
                    if (placePoint != null) {
                        showPlaceDetails(placePoint);
                    }
                }
                if (DisplayMode.TabbedMapOrList == displayMode) {
                    if (CurrentView.Unset == currentView) {
                        if (DebugFlags.enabled) {
                            Log.d(TAG, "Setting current view to MAP (fresh start via Widget)");
                        }
                        showMapView();
                    }
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Syncs the drawer indicator with the drawer's restored open or closed state once the activity
     * is fully created.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only the action names "LaunchFromInitActivity" and "LaunchFromStopAlertNotification" do
     * anything; a null intent or empty action is ignored.
     */
    private void handleLaunchIntent() {
        if (getIntent() != null) {
            final String action = getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("LaunchFromInitActivity")) {
                    if (DebugFlags.enabled) {
                        Log.i(TAG, "App just launched - presenting user defined startup experience");
                    }
                    presentStartupExperience();
                } else if (action.equals("LaunchFromStopAlertNotification")) {
                    handleStopAlertLaunch(getIntent());
                }
            }
        }
    }

    /**
     * The saved view name is the one onSaveInstanceState wrote from currentView.name(); "List"
     * shows the list and any other name, including "Unset", shows the map. A saved tracking flag
     * only records a request, which onConnected carries out.
     */
    private void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (DisplayMode.TabbedMapOrList == displayMode) {
                final String viewType = savedInstanceState.getString("currentViewType");
                if (!TextUtils.isEmpty(viewType)) {
                    final CurrentView viewToShow = CurrentView.valueOf(viewType);
                    if (viewToShow == CurrentView.List) {
                        showListView();
                    } else {
                        showMapView();
                    }
                } else {
                    showMapView();
                }
            }
            if (savedInstanceState.getBoolean("trackingLocation", false)) {
                setTrackingRequested(true);
            }
        }
    }

    /**
     * The checks run in order: widget intents first, then autocompletion selections, then
     * stop-alert launches, and finally a plain intent with the UpdateJourney extra, which makes
     * the route controller refresh its journey.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        if (handleWidgetIntent(intent)) {
        } else if (getString(com.lanraren.buscheckeruklite.R.string.intent_action_autocompletion_selected).equals(action)) {
            // display the selected place on the map
            final String json = intent.getStringExtra("intent_extra_data_key");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Any failure here, such as malformed JSON or a missing coordinate, is caught
                    // and only logged; tracking is stopped first so following the user does not
                    // pull the camera away from the chosen place.
                    final PlacePoint placePoint = PlacePoint.getPolymorphicGson().fromJson(json, PlacePoint.class);
                    final LatLng latLng = new LatLng(placePoint.lat, placePoint.lng);
                    if (trackingLocation) {
                        stopLocationTracking();
                    }
                    clearSearch();
                    showMapView();
                    // Zoom 16.5 is the same level used when centring on the user.
                    moveToLocation(latLng, 16.5f);
                    Toast.makeText(this, placePoint.name, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    if (DebugFlags.enabled) {
                        Log.e(TAG, "Error passing PlacePoint as JSON from ContentProvider to Map Activity");
                    }
                }
            }
        } else if ("LaunchFromStopAlertNotification".equals(action)) {
            handleStopAlertLaunch(intent);
        } else {
            if (intent.getBooleanExtra("UpdateJourney", false)) {
                routeController().refreshJourney();
            }
        }

    }

    /**
     * Hands the alert ids from the notification extras to the stop alert manager, which shows
     * them; a missing array is passed on as null.
     */
    private void handleStopAlertLaunch(Intent intent) {
        if (intent != null) {
            if (DebugFlags.enabled) {
                Log.i(TAG, "Handling launch from Stop Alert notification.");
            }
            final String[] stopAlertIds = intent.getStringArrayExtra("Extra_StopAlertIDs");
            StopAlertManager.getInstance().showAlerts(stopAlertIds);
        }
    }

    /**
     * MapAndList hides the tab selector and splits the panes 0.7 to 0.3 with a separator;
     * TabbedMapOrList leaves the weights to showMapView/showListView, which give 1 to one pane and
     * 0 to the other.
     */
    final void updateViewLayout() {
        switch (displayMode) {
            case MapAndList:
                mapListRadioGroup.setVisibility(View.GONE);
                setPaneWeights(0.7f, 0.3f);
                separatorLine.setVisibility(View.VISIBLE);
                break;
            case TabbedMapOrList:
                mapListRadioGroup.setVisibility(View.VISIBLE);
                separatorLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The "startup_screen" preference picks the first view: "0", which is also the default, shows
     * the map, "1" shows the list (both only in tabbed mode), and "2" opens favourites in either
     * mode. Location tracking is then requested according to the startup preference.
     */
    private void presentStartupExperience() {
        // Check the startup display type and switch to the defined initial view
        if (DebugFlags.enabled) {
            Log.d(TAG, "ENTERED presentUserDefinedStartupExperience");
        }
        final SharedPreferences mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String startupStr = mainPrefs.getString("startup_screen", "0");
        if (DisplayMode.TabbedMapOrList == displayMode) {
            if (DebugFlags.enabled) {
                Log.d(TAG, "currentDisplayType == TabbedMapOrList");
            }
            if (startupStr.equals("0")) {
                if (DebugFlags.enabled) {
                    Log.d(TAG, "switchToMap");
                }
                showMapView();
            } else if (startupStr.equals("1")) {
                if (DebugFlags.enabled) {
                    Log.d(TAG, "switchToList");
                }
                showListView();
            }
        }
        if (startupStr.equals("2")) {
            openFavorites();
        }

        // tracking location - start location UI
        if (!PlatformUtils.needsRuntimePermissions()) {
            setTrackingRequested(shouldTrackOnStartup());
        } else {
            // the tracking request is only made if the permission is available
            final LocationPermissionChecker checker = new LocationPermissionChecker(this);
            checker.check(new LocationPermissionChecker.LaunchQueryCallback() {
                @Override
                public void onPermissionDetermined(boolean hasPermission) {
                    if (hasPermission) {
                        setTrackingRequested(shouldTrackOnStartup());
                    }
                }
            });
        }
    }

    /**
     * Saves the camera persistently so onMapReady can move back to it, and drops fused updates and
     * listener registrations while the screen is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        hideSpinner();
        unregisterListeners();
        if (map != null) {
            MapStateUtils.saveCameraPosition(this, map.getCameraPosition());
        }
        stopLocationUpdates();
    }

    /**
     * The active controller is brought in line with the current source before paused is cleared
     * and listeners are registered. Then ads, location updates, alert markers, the menu and the
     * locate-me icon are refreshed, and any search cursor and filter on the active controller are
     * reset.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateState(getStateProvider().getCurrentState());
        paused = false;

        if (DebugFlags.enabled) {
            Log.i(TAG, "MapActivity OnResume");
        }

        registerListeners();

        updateAds();
        startLocationUpdates();
        refreshMapOverlays();
        invalidateOptionsMenu();
        refreshLocateMeState();
        activeView.swapCursor((Cursor) null);
        activeView.setFilter((String) null);
        fetchSystemAlerts();
    }

    /**
     * Detaches both journey action providers from their menu items so the items no longer hold
     * them.
     */
    protected void clearMenuActionViews() {
        if (trackJourneyMenuItem != null) {
            MenuItemCompat.setActionProvider(trackJourneyMenuItem, (ActionProvider) null);
            trackJourneyMenuItem = null;
        }
        if (planJourneyMenuItem != null) {
            MenuItemCompat.setActionProvider(planJourneyMenuItem, (ActionProvider) null);
            planJourneyMenuItem = null;
        }
    }

    /**
     * Teardown order matters: unregisterListeners loops over mapViews and uses cameraMonitor, so
     * it runs before mapViews is set to null and before the camera monitor is released. destroyed
     * is set last, and onPrepareOptionsMenu checks it.
     */
    @Override
    protected void onDestroy() {
        if (DebugFlags.enabled) {
            Log.i(TAG, "MapActivity OnDestroy");
        }
        getStateProvider().removeListener(this);
        unregisterListeners();
        removeAdFragment();
        clearListeners();
        if (trackJourneyProvider != null) {
            trackJourneyProvider.setListener(null);
            trackJourneyProvider.setJourneyTracker(null);
            trackJourneyProvider.onDestroy();
            trackJourneyProvider = null;
        }
        if (planJourneyProvider != null) {
            planJourneyProvider.setListener(null);
            planJourneyProvider = null;
        }
        activeView = null;
        for (MapViewController mapController : mapViews) {
            mapController.destroy();
        }
        mapViews = null;
        mapListRadioGroup.setOnCheckedChangeListener(null);
        mapListRadioGroup = null;
        locateMeButton.setOnClickListener(null);
        locateMeButton = null;
        adFragment = null;
        if (map != null) {
            map.setMyLocationEnabled(false);
            map = null;
        }
        mapFragment = null;
        if (drawerList != null) {
            drawerList.setAdapter(null);
            drawerList = null;
        }
        if (drawerAdapter != null) {
            drawerAdapter.removeListener(this);
            drawerAdapter = null;
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawerListener(null);
            drawerLayout = null;
        }
        drawerToggle = null;
        cameraMonitor.release();
        cameraMonitor = null;
        if (searchMenuItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, (MenuItemCompat.OnActionExpandListener) null);
            searchMenuItem = null;
        }
        if (searchView != null) {
            searchView.setOnQueryTextFocusChangeListener(null);
            searchView.setOnQueryTextListener(null);
            searchView.setSearchableInfo(null);
            searchView = null;
        }
        clearMenuActionViews();
        listContainer = null;
        spinBar = null;
        locateMeContainer = null;
        listRadioButton = null;
        mapRadioButton = null;
        zoomAdviceView = null;
        areaAdviceView = null;
        mapContainer = null;
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Writes the keys that restoreViewState reads back (the tab name in tabbed mode and the
     * tracking flag), plus the map state and each controller's own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("stateSaved", true);
        MapStateUtils.saveMapState(outState, map);
        if (DisplayMode.TabbedMapOrList == displayMode) {
            outState.putString("currentViewType", currentView.name());
        }
        outState.putBoolean("trackingLocation", trackingLocation);
        for (MapViewController mapController : mapViews) {
            mapController.onSaveInstanceState(outState);
        }
    }

    /**
     * Idempotent through receiversRegistered. The route controller listens to the journey tracker
     * only when tracking is already running at resume, while unregisterListeners removes it
     * whatever the tracking state.
     */
    private void registerListeners() {
        if (!receiversRegistered) {
            cameraMonitor.addListener(this);
            for (MapViewController mapController : mapViews) {
                mapController.register();
            }
            DistanceFormatter.getInstance().addListener(this);
            StopAlertManager.getInstance().addListener(this);
            BillingManager.getInstance(this, MyApplication.instance.getBillingKey()).addListener(this);
            final JourneyTracker tracker = getJourneyTracker();
            if (tracker != null && tracker.isTracking) {
                tracker.addListener(this.routeController());
            }
            receiversRegistered = true;
        }
    }

    private void unregisterListeners() {
        if (receiversRegistered) {
            cameraMonitor.removeListener(this);
            for (MapViewController mapController : mapViews) {
                mapController.unregister();
            }
            DistanceFormatter.getInstance().removeListener(this);
            StopAlertManager.getInstance().removeListener(this);
            BillingManager.getInstance(this, MyApplication.instance.getBillingKey()).removeListener(this);
            final JourneyTracker tracker = getJourneyTracker();
            if (tracker != null) {
                tracker.removeListener(this.routeController());
            }
            receiversRegistered = false;
        }
    }

    private void clearListeners() {
        if (trackJourneyProvider != null) {
            trackJourneyProvider.setListener(null);
            trackJourneyProvider.setVisibilityListener(null);
        }
        if (planJourneyProvider != null) {
            planJourneyProvider.setListener(null);
            planJourneyProvider.setVisibilityListener(null);
        }
    }

    /**
     * In route mode, Back leaves route mode and is consumed instead of closing the screen; in
     * near-stops mode it behaves normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !getStateProvider().isNearLocationSource()) {
            leaveRouteMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignored while paused. A pending tracking request is cleared before tracking starts, so a
     * later reconnect does not start it again, and the call does not prompt for permission.
     * Without a request, only fused updates are started.
     */
    @Override
    protected void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        if (!paused) {
            if (PermissionUtils.hasLocationPermission(this)) {
                StopAlertManager.getInstance().setGoogleApiClient(googleApiClient);
            }
            if (isTrackingRequested()) {
                setTrackingRequested(false);
                if (DebugFlags.enabled) {
                    Log.d(TAG, "onGoogleAPIClientConnected - NeedToStartTrackingOnceGoogleClientReady");
                }
                startLocationTracking(false);
            } else {
                if (DebugFlags.enabled) {
                    Log.d(TAG, "onGoogleAPIClientConnected - startPeriodicUpdates");
                }
                startLocationUpdates();
            }
        }
    }

    @Override
    protected void onConnectionSuspended(int cause) {
        super.onConnectionSuspended(cause);
        stopLocationUpdates();
    }

    /**
     * Request code 1 is the one used by startLocationTracking. A cancelled prompt gives empty
     * arrays and lands in the denied branch, which only stops tracking. A grant saves the startup
     * preference and resumes the action recorded in permissionRequestType.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // the user asked to track their location, so keep it active on startup
                    saveTrackOnStartup(true);

                    if (1 == permissionRequestType) {
                        startLocationTracking(false);
                    } else if (2 == permissionRequestType) {
                        routeController().requestJourneyTracking(false);
                    }
                    permissionRequestType = 0;
                } else {
                    // permission denied
                    stopLocationTracking();
                }
                break;
        }
    }

    /**
     * Does nothing if tracking is already on. Without permission, a prompt is shown only when the
     * flag is true, and returning false does nothing at all. With permission, tracking is turned
     * on, the GPS warning is shown if enabled, and the camera is centred or moved toward the user
     * before fused updates are requested.
     */
    private void startLocationTracking(boolean fraudFix) {
        if (!trackingLocation) {
            if (!PermissionUtils.hasLocationPermission(this)) {
                if (fraudFix) {
                    permissionRequestType = 1;
                    ActivityCompat.requestPermissions(this,
                            new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
                            1);
                }
            } else {
                synchronized (lock) {
                    trackingLocation = true;
                    refreshLocateMeState();
                    if (MyApplication.instance.getPreferences().getBoolean("warn_no_gps", true)) {
                        warnIfGpsDisabled();
                    }
                    // centreOnUserAtZoom returns true only when the camera is already on the user.
                    // After it starts an animation, or when no position is known yet, the
                    // fix-pending flag is set and checkMapCentredOnUser later confirms the
                    // centring.
                    if (centreOnUserAtZoom()) {
                        gpsFixPending = false;
                        centredOnUser = true;
                    } else {
                        gpsFixPending = true;
                        centredOnUser = false;
                        Toast.makeText(this, getString(com.lanraren.buscheckeruklite.R.string.get_fix), Toast.LENGTH_LONG).show();
                    }
                }
                startLocationUpdates();
            }
        }
    }

    /**
     * Only stops following the user and refreshes the icon; fused updates keep running, so
     * distances stay current.
     */
    final void stopLocationTracking() {
        if (trackingLocation) {
            trackingLocation = false;
            refreshLocateMeState();
        }
    }

    /**
     * Requests updates only once per connection and only with a connected client and permission.
     * The location overlay manager is attached to the current map on every call, whether or not
     * the request was made.
     */
    private void startLocationUpdates() {
        // request location updates from Google Play Services
        if (!locationRequested && googleApiClient != null && googleApiClient.isConnected() && PermissionUtils.hasLocationPermission(this)) {
            final LocationRequest locationRequest = LocationRequest.create();
            // Updates about every 10 s, never faster than every 5 s, at priority 100 (the
            // high-accuracy constant), and only after the device has moved at least 5 metres.
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(100);
            locationRequest.setSmallestDisplacement(5.0f);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            locationRequested = true;
        }
        getMapOverlayManager().attach(this.map);
    }

    /**
     * Removal is skipped when permission has since been revoked, but the request flag is cleared
     * either way, so the next startLocationUpdates asks again.
     */
    private void stopLocationUpdates() {
        if (locationRequested) {
            if (PermissionUtils.hasLocationPermission(this)) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            locationRequested = false;
        }
        getMapOverlayManager().detach();
    }

    /**
     * Fused locations only go to the shared DistanceFormatter; the map and controllers are not
     * touched here.
     */
    @Override
    public void onLocationChanged(Location location) {
        // just pass the location to the singleton distance formatter instance
        DistanceFormatter.getInstance().setUserLocation(location);
    }

    /**
     * A retained map fragment is looked up by its "map" tag, so a recreated activity reuses it.
     * Only a newly created fragment is added and reported to the data provider; either way the map
     * arrives later in onMapReady.
     */
    private void setupMapFragment() {
        cameraMonitor = new CameraMonitor();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentByTag("map");
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(MapOptionsFactory.create());
            mapFragment.setRetainInstance(true);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(com.lanraren.buscheckeruklite.R.id.mapViewContainer, mapFragment, "map");
            ft.commit();
            MyApplication.instance.getDataProvider().onMapFragmentCreated();
        }
        mapFragment.getMapAsync((OnMapReadyCallback) this);
    }

    private MapMarkerManager getMapMarkers() {
        return MyApplication.instance.getDataProvider().getMapMarkerManager();
    }

    final LocationTracker getMapOverlayManager() {
        return MyApplication.instance.getDataProvider().getLocationTracker();
    }

    /**
     * Sets up the map once it exists: built-in zoom, my-location and toolbar controls are turned
     * off, the click listeners are installed, the overlay manager and camera monitor are attached,
     * and the camera moves to the persisted position.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapType(MyApplication.instance.getFeatureFlags().getMapType());

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // -1 for bearing and tilt keeps the current ones, and the current zoom is passed,
                // so a tapped marker is only panned to the centre.
                setCameraPosition(marker.getPosition(), -1f, -1f, googleMap.getCameraPosition().zoom, null);
                // Returning true consumes the click, so the map's default marker handling does not
                // also move the camera.
                return true;
            }
        });
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                notifyMarkerSelected(marker);
            }
        });

        googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
            @Override
            public void onInfoWindowClose(Marker marker) {
                notifyMarkerDeselected(marker);
            }
        });

        // Any tap on the map itself stops following the user.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latlng) {
                stopLocationTracking();
            }
        });

        getMapOverlayManager().attach(this.map);
        if (cameraMonitor != null) {
            cameraMonitor.attach(this.map);
        }
        if (activeView != null) {
            activeView.swapCursor((Cursor) null);
        }

        googleMap.moveCamera(MapStateUtils.getSavedCameraUpdate(this));
    }

    /**
     * Reuses an ad fragment found by tag; otherwise one is created and placed only while the app
     * still needs a purchase. commitAllowingStateLoss lets this run even after state has been
     * saved.
     */
    private void setupAdFragment() {
        if (adFragment == null) {
            adFragment = (AdDisplayFragment) getSupportFragmentManager().findFragmentByTag("ad_frag_tag");
            if (adFragment == null) {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // current state wants ads
                if (MyApplication.instance.needsPurchase()) {
                    adFragment = createAdFragment();
                    ft.replace(com.lanraren.buscheckeruklite.R.id.adDisplayFragment_Maps, adFragment, "ad_frag_tag");
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only removes the banner once no purchase is needed; it never adds one back.
     */
    private void updateAds() {
        if (!MyApplication.instance.needsPurchase()) {
            removeAdFragment();
        }
    }

    private void removeAdFragment() {
        if (adFragment != null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(adFragment);
            ft.commitAllowingStateLoss();
            adFragment = null;
        }
    }

    /**
     * Also stores the new fragment in adFragment before returning it.
     */
    private AdDisplayFragment createAdFragment() {
        adFragment = new AdDisplayFragment();
        adFragment.setArguments(buildAdArguments());
        return adFragment;
    }

    /**
     * Serialises the ad bundle and user info to JSON strings for the fragment arguments; the
     * registered adapter handles FATAdDefinition values inside the bundle.
     */
    private Bundle buildAdArguments() {
        final FATAdBundle adBundle = AdConfig.getAdBundle();
        final FATAdRequestUserInfo userInfo = AdConfig.getUserInfo();
        final Gson gson = new GsonBuilder().registerTypeAdapter(FATAdDefinition.class, new AdDefinitionAdapter()).create();
        final Bundle args = new Bundle();
        args.putString(AdDisplayFragment.ARG_AD_BUNDLE, gson.toJson(adBundle));
        args.putString(AdDisplayFragment.ARG_USER_INFO, gson.toJson(userInfo));
        return args;
    }

    /**
     * A change to the entitlement key while the screen is in front removes the banner at once;
     * other keys, or any key while paused, do nothing here.
     */
    @Override
    public void onSettingChanged(String key) {
        if (!paused) {
            if (key.equals(MyApplication.instance.getEntitlementKey())) {
                removeAdFragment();
            }
        }
    }

    private boolean isMapView() {
        return CurrentView.Map == currentView;
    }

    private boolean isListView() {
        return CurrentView.List == currentView;
    }

    /**
     * Replaces each pane's layout params with new LinearLayout params that carry over only width
     * and height plus the new weight; for example (1, 0) gives the whole height to the map and
     * (0.7, 0.3) splits it.
     */
    void setPaneWeights(float mapPaneWeight, float listPaneWeight) {
        final ViewGroup.LayoutParams mapLP = mapContainer.getLayoutParams();
        final LinearLayout.LayoutParams newMapLP = new LinearLayout.LayoutParams(mapLP.width, mapLP.height);
        newMapLP.weight = mapPaneWeight;
        mapContainer.setLayoutParams(newMapLP);

        final ViewGroup.LayoutParams listLP = listContainer.getLayoutParams();
        final LinearLayout.LayoutParams newListLP = new LinearLayout.LayoutParams(listLP.width, listLP.height);
        newListLP.weight = listPaneWeight;
        listContainer.setLayoutParams(newListLP);
    }

    /**
     * No-op in MapAndList mode or when the list already shows; otherwise the map pane collapses to
     * weight 0 and the camera monitor is reset.
     */
    void showListView() {
        if (DisplayMode.MapAndList != displayMode && !isListView()) {
            currentView = CurrentView.List;
            cameraMonitor.reset();
            setPaneWeights(0f, 1f);
            listRadioButton.setChecked(true);
        }
    }

    /**
     * In tabbed mode, gives the map pane all the weight. If leaveRouteMode deferred the camera
     * restore, a one-shot layout listener removes itself on its first callback and then restores
     * the pre-route camera, once the map has its size again.
     */
    final void showMapView() {
        if (DisplayMode.MapAndList != displayMode && !isMapView()) {
            currentView = CurrentView.Map;
            setPaneWeights(1f, 0f);
            mapRadioButton.setChecked(true);
            // restore the pre-route camera once the map has been laid out again
            if (this.pendingMapFocus) {
                this.pendingMapFocus = false;
                final View mapContainer = this.mapContainer;
                if (mapContainer != null) {
                    mapContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Below API 16 only the older removeGlobalOnLayoutListener name
                            // exists.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mapContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                mapContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            restorePreRouteCamera();
                        }

                    });
                }
            }
        }
    }

    /**
     * Near-stops mode shows search, favourites and routes and hides cancel and journey tracking.
     * Route mode does the reverse and also hides plan-journey for journey routes. searchMenuItem
     * and the two journey items must already come from onCreateOptionsMenu. Returns false after
     * destruction, so no menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!destroyed) {
            final boolean nearLocationSource = getStateProvider().isNearLocationSource();

            if (nearLocationSource) {
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuCancel).setVisible(false);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuChangeRouteDirection).setVisible(true);
                searchMenuItem.setVisible(true);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuFavorites).setVisible(true);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuRoutes).setVisible(true);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuTrackJourney).setVisible(false);
                getTrackJourneyProvider().hideDropDown();
            } else {
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuCancel).setVisible(true);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuChangeRouteDirection).setVisible(false);
                searchMenuItem.setVisible(false);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuFavorites).setVisible(false);
                menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuRoutes).setVisible(false);
                if (routeController().isJourneyRoute()) {
                    menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuTrackJourney).setVisible(true);
                    menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuPlanJourneyAV).setVisible(false);
                } else {
                    menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuTrackJourney).setVisible(true);
                    menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuPlanJourneyAV).setVisible(true);
                }
            }

            // Identity check, so the plan-journey provider is attached only when the item does not
            // already hold it.
            final boolean hasOxDirections = getPlanJourneyProvider() == MenuItemCompat.getActionProvider(planJourneyMenuItem);
            if (!hasOxDirections) {
                getPlanJourneyProvider().setVisibilityListener(null);
                MenuItemCompat.setActionProvider(planJourneyMenuItem, getPlanJourneyProvider());
            }
            // The badge shows the number of journeys in the stored directions response, for
            // example 3 journeys gives a badge of 3; with no directions, or no journey list, the
            // count stays null.
            Integer journeyCount = null;
            if (getStateProvider().hasDirections()) {
                final DirectionsResponse directions = getTransitDataSource().getDirectionsResponse();
                if (directions != null && directions.journeys != null) {
                    journeyCount = directions.journeys.size();
                }
            }
            getPlanJourneyProvider().setBadgeCount(journeyCount);

            final boolean hasIcDirections = getTrackJourneyProvider() == MenuItemCompat.getActionProvider(trackJourneyMenuItem);
            if (!hasIcDirections) {
                getTrackJourneyProvider().setVisibilityListener(null);
                MenuItemCompat.setActionProvider(trackJourneyMenuItem, getTrackJourneyProvider());
            }
            // Reinstalled on each prepare; expanding search locks the drawer closed and collapsing
            // unlocks it.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    lockDrawer();
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    unlockDrawer();
                    return true;
                }
            });

            // Overrides the visibility set in the branches above: change-direction shows only when
            // the state provider allows it.
            menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuChangeRouteDirection).setVisible(getStateProvider().canChangeRouteDirection());

            final boolean adsRequired = MyApplication.instance.needsPurchase();
            menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuRemoveAds).setVisible(adsRequired);
        }
        return !destroyed;
    }

    /**
     * Keeps the menu and its search and journey items for onPrepareOptionsMenu, which attaches the
     * action providers to them.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.lanraren.buscheckeruklite.R.menu.transitmapactivitymenu, menu);
        optionsMenu = menu;
        setupSearch(menu);
        planJourneyMenuItem = menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuPlanJourneyAV);
        trackJourneyMenuItem = menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuTrackJourney);
        return true;
    }

    /**
     * Created lazily and kept until onDestroy; its launch callback opens the directions screen.
     */
    final PlanJourneyActionProvider getPlanJourneyProvider() {
        if (planJourneyProvider == null) {
            planJourneyProvider = new PlanJourneyActionProvider(this);
            planJourneyProvider.setListener(new PlanJourneyLaunchListener() {
                @Override
                public void onLaunchPlanJourney() {
                    openDirections(TransitMapActivity.this);
                }

            });
        }
        return planJourneyProvider;
    }

    /**
     * Created lazily with the current journey tracker; toggling it asks the route controller to
     * start or stop journey tracking.
     */
    final TrackJourneyActionProvider getTrackJourneyProvider() {
        if (trackJourneyProvider == null) {
            trackJourneyProvider = new TrackJourneyActionProvider(this);
            trackJourneyProvider.setListener(new TrackJourneyToggleListener() {
                @Override
                public boolean canTrackJourney() {
                    return true;
                }

                @Override
                public void onToggleTracking(boolean shouldTrack) {
                    routeController().requestJourneyTracking(shouldTrack);
                }

            });
            trackJourneyProvider.setJourneyTracker(getJourneyTracker());
        }
        return trackJourneyProvider;
    }

    /**
     * The searchable configuration is looked up for this activity's own component. On submit, a
     * long enough query filters the active controller; returning false lets SearchView also carry
     * out its default submit handling.
     */
    private void setupSearch(Menu menu) {
        searchMenuItem = menu.findItem(com.lanraren.buscheckeruklite.R.id.mnuSearch);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        final SearchableInfo info = searchManager
                .getSearchableInfo(new ComponentName(this, TransitMapActivity.class));
        searchView.setSearchableInfo(info);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (isValidSearch(query)) {
                    activeView.setFilter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Trims before measuring; with a minimum of 3, "  ab " trims to "ab", length 2, and is
     * rejected.
     */
    private boolean isValidSearch(String s) {
        return s.trim().length() >= minSearchLength;
    }

    /**
     * Collapses the search item and empties its query without submitting it.
     */
    final void clearSearch() {
        searchMenuItem.collapseActionView();
        searchView.setQuery("", false);
    }

    /**
     * The drawer toggle gets the item first. When the map is visible, the camera monitor is reset
     * before any item is handled. Unknown ids go to the base class; handled ones return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            // handled by drawer toggle
            return true;
        }
        if (DisplayMode.MapAndList == displayMode || isMapView()) {
            cameraMonitor.reset();
        }
        final int id = item.getItemId();
        if (id == com.lanraren.buscheckeruklite.R.id.mnuFavorites) {
            openFavorites();
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuSettings) {
            openSettings();
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuRoutes) {
            openRoutes();
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuChangeRouteDirection) {
            chooseRouteLeg();
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuRemoveAds) {
            launchProductPurchase(this, MyApplication.instance.getEntitlementKey(), com.lanraren.buscheckeruklite.R.drawable.ad_fingertap2);
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuPlanJourneyAV) {
            openDirections(this);
        } else if (id == com.lanraren.buscheckeruklite.R.id.mnuCancel) {
            this.leaveRouteMode();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Send the user to the Directions Activity.
     */
    private void openDirections(final Context context) {
        // With a stored directions response, the next screen opens that response; otherwise it
        // starts a new journey.
        Intent picker = new Intent(TransitMapActivity.this, DirectionsRequestActivity.class);
        if (getTransitDataSource().getDirectionsResponse() != null) {
            picker.putExtra("RESPONSE_BROWSER", true);
        } else {
            picker.putExtra("NEW_JOURNEY", true);
        }
        startActivity(picker);
    }

    /**
     * Camera monitor callback once the camera stops; it is logged in debug builds and then handled
     * on the UI thread.
     */
    @Override
    public void onCameraIdle(CameraMonitor monitor, CameraPosition position,
            LatLngBounds actualVisibleBounds) {
        if (DebugFlags.enabled) {
            logCameraEvent("onCamPositionChangeEnded", position, actualVisibleBounds);
        }
        handleMapMoved(position, actualVisibleBounds);
    }

    /**
     * Posts to the UI thread because the map and views below must only be touched there.
     */
    void handleMapMoved(final CameraPosition cameraPosition, final LatLngBounds visibleBounds) {
        if (DebugFlags.enabled) {
            Log.i(TAG, "Map moved");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleMapPannedOrZoomed(cameraPosition, visibleBounds);
            }
        });
    }

    /**
     * Does nothing without a map. A null camera position falls back to the map's current one for
     * the distance centre, but the controller receives the position exactly as passed. Coverage is
     * then checked against the formatter's map centre location.
     */
    void handleMapPannedOrZoomed(CameraPosition cameraPosition, LatLngBounds visibleBounds) {
        if (DebugFlags.enabled) {
            Log.i(TAG, "Map panned/zoomed");
        }
        if (map == null) {
            if (DebugFlags.enabled) {
                Log.w(TAG, "Map is NULL; bailing out of handleMapPannedOrZoomed");
            }
        } else {
            final CameraPosition pos = cameraPosition == null ? map.getCameraPosition() : cameraPosition;
            DistanceFormatter.getInstance().setMapCentre(pos.target);
            checkMapCentredOnUser();
            activeView.onMapMoved(cameraPosition, visibleBounds);
            updateCoverage(DistanceFormatter.getInstance().mapCentreLocation);
        }
    }

    /**
     * With no coverage collection configured, or no centre location, the current advice is left as
     * it is.
     */
    private void updateCoverage(Location location) {
        if (location != null) {
            final FeatureCollection fc = RealTimeConfigProvider.getInstance().getCurrentConfig().getCoverage();
            if (fc != null) {
                if (GeoUtils.contains(fc, location)) {
                    showInCoverage();
                } else {
                    showOutOfCoverage();
                }
            }
        }
    }

    /**
     * Both coordinates must lie within 5.0e-5 degrees of the user's position; in latitude that is
     * roughly 5.5 metres, so small pans count as off-centre. With no map or no user position, the
     * answer is false.
     */
    Boolean isMapCentredOnUser() {
        if (map == null) {
            return false;
        }
        final CameraPosition cp = map.getCameraPosition();
        final LatLng userLL = DistanceFormatter.getInstance().getUserLatLng();
        if (userLL == null) {
            return false;
        }
        final double diffLat = Math.abs(cp.target.latitude - userLL.latitude);
        final double diffLong = Math.abs(cp.target.longitude - userLL.longitude);
        // maximum difference in degrees still treated as centred
        final double POSITION_TOLERANCE = 5.0e-5;
        return (diffLat < POSITION_TOLERANCE && diffLong < POSITION_TOLERANCE);
    }

    /**
     * NearLocationSource picks the near-stops controller and every other source the route
     * controller. Leaving near stops keeps its camera both in memory and under "PreRoute". The
     * chosen controller is activated even if it was already active, which is how onResume
     * reactivates it.
     */
    @Override
    public void onSourceChanged(DataSource source) {
        final MapViewController newSrcView;
        switch (source) {
            case NearLocationSource:
                newSrcView = nearStopsController();
                break;
            default:
                newSrcView = routeController();
                break;
        }
        if (newSrcView != activeView) {
            if (activeView != null) {
                if (activeView instanceof NearStopsController) {
                    // leaving near stops - remember the camera position
                    this.savedCameraPosition = this.getCurrentCameraPosition();
                    MapStateUtils.saveCameraPosition(this, "PreRoute", savedCameraPosition);
                }
                activeView.deactivate();
            }
            activeView = newSrcView;
        }
        activeView.activate();
    }

    /**
     * Brings the screen in line with the state provider's current source (on resume, when the source may have
     * changed while the screen was away): the controller for that source becomes the active one.
     */
    private void updateState(DataSource source) {
        onSourceChanged(source);
    }

    // DATA STORE CALLBACKS

    public void onDataLoadedPublic() {
        onDataLoaded();
    }

    public void onDataFailedPublic() {
        onDataFailed();
    }

    /**
     * An empty or null message falls back to the generic data error text before the spinner is
     * hidden.
     */
    public void showError(String error) {
        Toast.makeText(this, TextUtils.isEmpty(error) ? getString(com.lanraren.buscheckeruklite.R.string.error_getting_data) : error, Toast.LENGTH_LONG).show();
        onDataFailed();
    }

    // MAP MARKER CALLBACKS

    private void notifyMarkerSelected(Marker marker) {
        if (activeView != null) {
            activeView.onMarkerSelected(marker);
        }
    }

    private void notifyMarkerDeselected(Marker marker) {
        if (activeView != null) {
            activeView.onMarkerDeselected(marker);
        }
    }

    private void showPlaceDetails(PlacePoint placePoint) {
        PlaceDialogs.show(this, placePoint);
    }

    // Routes

    private void openRoutes() {
        routeStop = null;
        lastStopId = null;
        final Intent picker = MyApplication.instance.getBusDataProvider().supportsRouteList() ? new Intent(this, TransitRoutesActivity.class)
                : new Intent(this, TransitRouteSearchActivity.class);
        startActivityForResult(picker, 123);
    }

    private void handleRouteResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            applyRouteResult(data);
        }
    }

    /**
     * Ignored on small screens. A RouteID extra takes priority, then RouteToken; with neither,
     * nothing happens. The static routeStop is passed along as the stop to show.
     */
    private void applyRouteResult(Intent data) {
        if (!MyApplication.instance.isSmallScreen(this)) {
            // the user has selected either a route or a journey
            String routeId = data.getStringExtra("RouteID");
            if (!TextUtils.isEmpty(routeId)) {
                routeController().showRoute(routeId, routeStop);
            } else {
                routeId = data.getStringExtra("RouteToken");
                if (!TextUtils.isEmpty(routeId)) {
                    routeController().showRouteByToken(routeId, routeStop);
                }
            }
        }
    }

    /**
     * Skipped while finishing, so the dialog is not shown on a closing activity.
     */
    public void onDirectionsReceived(DirectionsResponse response) {
        if (!isFinishing()) {
            showDirectionDialog();
        }
    }

    /**
     * Dialog id 0 is built in onCreateDialog and refreshed with the current direction names in
     * onPrepareDialog.
     */
    private void showDirectionDialog() {
        showDialog(0);
    }

    private void selectRouteLeg(int which) {
        routeController().selectDirection(which);
    }

    /**
     * Switches back to near stops: the pre-route camera is restored now, or deferred to the next
     * layout if the list is showing. The near-stops controller receives the zoom, centre and
     * visible bounds, the route overlays and route are cleared, and the source is set last.
     */
    private void leaveRouteMode() {
        if (isListView()) {
            // restore the camera once the map is visible again
            this.pendingMapFocus = true;
            showMapView();
        } else {
            restorePreRouteCamera();
        }
        final CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition != null) {
            nearStopsController().setZoom(cameraPosition.zoom);
            DistanceFormatter.getInstance().setMapCentre(cameraPosition.target);
        }
        // getProjection fails before the map is laid out; in that case the controller receives
        // null bounds instead.
        try {
            final VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
            nearStopsController().setVisibleBounds(visibleRegion.latLngBounds);
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                Log.w(TAG, "failed to set visible region - map laid out yet?");
            }
            nearStopsController().setVisibleBounds((LatLngBounds) null);
        }
        // Hide overlays for the current source before switching
        routeController().hideOverlays();
        routeController().clearRoute();
        getStateProvider().resetRouteState();
        getStateProvider().setSource(DataSource.NearLocationSource);
    }

    /**
     * Animates back to the camera captured when near stops was last left, then clears the
     * in-memory copy and the stored "PreRoute" value.
     */
    final void restorePreRouteCamera() {
        // if we have a pre-route camera position stored, restore it
        if (this.savedCameraPosition != null) {
            moveCamera(this.savedCameraPosition, null);
            this.savedCameraPosition = null;
            MapStateUtils.saveCameraPosition(this, "PreRoute", savedCameraPosition);
        }
    }

    /**
     * One direction shows a toast; exactly two are toggled directly; three or more open the
     * direction dialog. For example, a route with four directions goes to the dialog.
     */
    private void chooseRouteLeg() {
        final int legCount = routeController().getDirectionNames().length;
        if (legCount < 2) {
            // only one
            Toast.makeText(this, getText(com.lanraren.buscheckeruklite.R.string.error_route_one_leg), Toast.LENGTH_LONG).show();
        } else {
            routeStop = null;
            if (legCount == 2) {
                routeController().toggleDirection();
            } else {
                showDirectionDialog();
            }
        }
    }

    private CameraPosition getCurrentCameraPosition() {
        return (map == null) ? null : map.getCameraPosition();
    }

    /**
     * Animate the map to the given camera position,
     * then call the callback if provided.
     * 
     * @param cameraPosition
     *            Map camera position to move to.
     * @param callback
     *            An optional callback
     */
    private void moveCamera(CameraPosition cameraPosition, final GoogleMap.CancelableCallback callback) {
        // Does nothing without a map or a position; the callback may be null.
        if (map != null && cameraPosition != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), callback);
        }
    }

    // --- ROUTE SLIDER FRAGMENT ---

    final boolean is3dRouteDisplay() {
        return MyApplication.instance.getPreferences().getBoolean("use_3d_for_route_display", false);
    }

    /**
     * Shows the bottom area and adds the slider fragment only if none is found under its tag, so a
     * recreated activity keeps its existing slider. The first-route tip appears only while the map
     * tab shows.
     */
    final void showRouteSlider() {
        bottomView.setVisibility(View.VISIBLE);
        routeSliderFragment = (RouteSliderFragment) getSupportFragmentManager().findFragmentByTag("ExplorerFragmentTag");
        if (routeSliderFragment == null) {
            routeSliderFragment = RouteSliderFragment.newInstance(this.is3dRouteDisplay());
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(com.lanraren.buscheckeruklite.R.id.mapactivity_bottomview, routeSliderFragment, "ExplorerFragmentTag");
            ft.commit();
        }
        if (currentView == CurrentView.Map) {
            TipManager.getInstance().showTip(this, Tip.FirstBusRoute);
        }
    }

    /**
     * Removal errors, such as a commit after state has been saved, are caught and only logged; the
     * bottom area stays visible until hideBottomView runs.
     */
    final void hideRouteSlider() {
        if (routeSliderFragment != null) {
            try {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(routeSliderFragment);
                ft.commit();
            } catch (Exception e) {
                if (DebugFlags.enabled) {
                    Log.w(TAG, "Error removing route slider fragment");
                }
            }
            routeSliderFragment = null;
        }
    }

    final void hideBottomView() {
        bottomView.setVisibility(View.GONE);
    }

    // ROUTE SLIDER FRAGMENT CALLBACKS

    @Override
    public void onToggleTracking(boolean tracking) {
        if (tracking) {
            routeController().onTrackingStarted();
            routeController().updateRouteDisplay();
            this.savedCameraPosition = MapStateUtils.loadCameraPosition(this, "PreRoute");
        }
        journeyLeg = null;
        scheduledCall = null;
    }

    @Override
    public void onTrackingStopped(boolean hasTracker) {
        if (hasTracker) {
            routeController().onTrackingEnded();
        }
        journeyLeg = null;
        scheduledCall = null;
    }

    @Override
    public void onJourneyStopUpdated(boolean trackingJourney, JourneyLeg leg, float perc, LatLng pos, TransitStopScheduledCall call) {
        boolean requiresUpdate2D = false;
        if (pos != null && trackingJourney) {
            routeController().centreOn(pos);
            this.savedCameraPosition = null;
        }
        if (leg != journeyLeg) {
            journeyLeg = leg;
            requiresUpdate2D = true;
        }
        if (call != scheduledCall) {
            scheduledCall = call;
            requiresUpdate2D = true;
        }

        if (requiresUpdate2D) {
            // the leg or the call changed
            routeController().showJourneyProgress(journeyLeg, scheduledCall);
        }
    }

    /**
     * Slider callback; it flips and applies the 3D route display preference rather than the user
     * location tracking.
     */
    @Override
    public void toggleLocationTracking() {
        toggle3dRouteDisplay();
    }

    /**
     * Saves the flipped preference, applies it to the map and slider, and toasts the new mode.
     */
    private void toggle3dRouteDisplay() {
        boolean is3D = !is3dRouteDisplay();
        save3dRoutePref(is3D);
        applyRouteDisplayMode();
        Toast.makeText(this, is3D ? com.lanraren.buscheckeruklite.R.string.mnu3D : com.lanraren.buscheckeruklite.R.string.clear_3D, Toast.LENGTH_LONG).show();
    }

    private void save3dRoutePref(boolean userPref) {
        final SharedPreferences.Editor edit = MyApplication.instance.getPreferences().edit();
        edit.putBoolean("use_3d_for_route_display", userPref);
        edit.apply();
    }

    /**
     * Applies whichever mode the stored preference now says.
     */
    final void applyRouteDisplayMode() {
        if (is3dRouteDisplay()) {
            show3dRoute();
        } else {
            show2dRoute();
        }
    }

    /**
     * Tilts the map to the route controller's tilt and tells the slider 3D is on; show2dRoute does
     * the same with tilt 0.
     */
    private void show3dRoute() {
        this.routeCameraPending = false;
        setMapTilt(routeController().getRouteTilt());
        if (routeSliderFragment != null) {
            routeSliderFragment.set3dEnabled(true);
        }
    }

    private void show2dRoute() {
        this.routeCameraPending = false;
        setMapTilt(0f);
        if (routeSliderFragment != null) {
            routeSliderFragment.set3dEnabled(false);
        }
    }

    // FAVORITES ACTIONS

    void openFavorites() {
        final Intent showcaseFavs = new Intent(this, FavoritesActivity.class);
        startActivityForResult(showcaseFavs, 2);
    }

    /**
     * Result 10 is a stop result, 12 a relaunch treated as OK, and 11 a route result; any other
     * code is ignored.
     */
    private void handleFavoritesResult(int resultCode, Intent data) {
        if (10 == resultCode) {
            applyStopResult(data);
        } else if (12 == resultCode) {
            handleRelaunchResult(Activity.RESULT_OK, data);
        }
        if (resultCode == 11) {
            applyRouteResult(data);
        }
    }

    private void handleStopAlertResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            applyStopResult(data);
        }
    }

    /**
     * The "relaunch_rti_view" action opens the place details for the returned PlacePoint; any
     * other action is applied as a route result.
     */
    private void handleRelaunchResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if ("relaunch_rti_view".equals(data.getAction())) {
                PlacePoint fav = CommonUtils.cast(data.getParcelableExtra("placepoint"), PlacePoint.class);
                showPlaceDetails(fav);
                return;
            } else {
                // handle as normal route result
                applyRouteResult(data);
            }
        }
    }

    /**
     * Needs both a route name and a stop id; if either is missing, a no-results toast is shown. On
     * small screens a valid result is ignored; otherwise the stop becomes lastStopId and the route
     * is shown from that stop with the two departure times.
     */
    private void applyStopResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            final String route = data.getStringExtra("RouteName");
            final String stop = data.getStringExtra("StopID");
            final Date scheduledTime = TimeFormatUtils.getDateExtra(data, "ScheduledDepartureTime");
            final Date expectedTime = TimeFormatUtils.getDateExtra(data, "ExpectedDepartureTime");
            if (!TextUtils.isEmpty(route) && !TextUtils.isEmpty(stop)) {
                if (!MyApplication.instance.isSmallScreen(this)) {
                    lastStopId = stop;
                    routeStop = null;
                    routeController().showRouteFromStop(route, stop, scheduledTime, expectedTime);
                }
            } else {
                Toast.makeText(this, this.getString(com.lanraren.buscheckeruklite.R.string.error_search_no_results), Toast.LENGTH_LONG).show();
            }
        }
    }

    // SETTINGS ACTIONS

    void openSettings() {
        final Intent showcased = new Intent(this, SettingsActivity.class);
        startActivityForResult(showcased, 4);
    }

    /**
     * Only the display-mode flag changes anything here. When the mode really changes, the layout
     * is redone, and in tabbed mode currentView is reset to Unset so showMapView is not skipped by
     * its guard.
     */
    void handleSettingsResult(int resultCode, Intent data) {
        if (DebugFlags.enabled) {
            Log.i(TAG, "Preferences activity finished.");
        }
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (data.getBooleanExtra("cleared_stops", false)) {
                if (DebugFlags.enabled) {
                    Log.i(TAG, "Clearing Near Stops map markers.");
                }
            } else if (data.getBooleanExtra("display_mode", false)) {
                if (DebugFlags.enabled) {
                    Log.i(TAG, "Display mode changed");
                }
                final DisplayMode mode = readDisplayModePref();
                if (mode != displayMode) {
                    displayMode = mode;
                    updateViewLayout();
                    if (DisplayMode.TabbedMapOrList == displayMode) {
                        currentView = CurrentView.Unset;
                        showMapView();
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the request codes used when launching child screens: 123 routes, 2 favourites,
     * 6 purchase, 4 settings, 5000 stop alerts, 5001 relaunch; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                handleRouteResult(resultCode, data);
                break;
            case 2:
                // Favorites and history results
                handleFavoritesResult(resultCode, data);
                break;
            case 6:
                // returned from a product purchase
                handleNoResult(resultCode, data);
                break;
            case 4:
                handleSettingsResult(resultCode, data);
                break;
            case 5000:
                handleStopAlertResult(resultCode, data);
                break;
            case 5001:
                handleRelaunchResult(resultCode, data);
                break;
        }
    }

    /**
     * Id 0 builds a non-cancelable list of the route controller's direction names, and a pick
     * selects that direction. If the names are not available, the NullPointerException is
     * swallowed and no dialog is returned.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                try {
                    final String title = getResources().getString(com.lanraren.buscheckeruklite.R.string.choose_route_direction);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setAdapter(new ArrayAdapter<String>(this, com.lanraren.buscheckeruklite.R.layout.custom_dialog_list_item,
                            android.R.id.text1, routeController().getDirectionNames()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectRouteLeg(which);
                        }

                    });
                    builder.setTitle(title);
                    builder.setCancelable(false);
                    dialog = builder.create();
                } catch (NullPointerException npe) {
                } // no dialog if the data isn't available yet
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Managed dialogs are created once per id and reused, so the direction list adapter is rebuilt
     * from the current names each time the dialog is shown.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 0:
                final AlertDialog alertDialog = (AlertDialog) dialog;
                final ListView listView = alertDialog.getListView();
                listView.setAdapter(new ArrayAdapter<String>(this, com.lanraren.buscheckeruklite.R.layout.custom_dialog_list_item, routeController().getDirectionNames()));
                break;
        }
    }

    private void onDataLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }

        });
    }

    private void onDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }

        });
    }

    // INTERNALS (VIEW MANIPULATION)

    final void showSpinner() {
        // Also switches the empty-list hint to the please-wait text.
        spinBar.setVisibility(View.VISIBLE);
        listViewEmptyHintLabel.setText(getString(com.lanraren.buscheckeruklite.R.string.please_wait));
    }

    /**
     * Only acts when the spinner is visible, so the hint text is not reset when nothing is
     * loading.
     */
    final void hideSpinner() {
        if (spinBar.getVisibility() == View.VISIBLE) {
            spinBar.setVisibility(View.GONE);
            listViewEmptyHintLabel.setText(getString(com.lanraren.buscheckeruklite.R.string.main_list_hint));
        }
    }

    /**
     * Zoom advice flags feed updateAdviceViews, which lets zoom advice hide area advice.
     */
    final void showZoomAdvice() {
        zoomAdviceShown = true;
        updateAdviceViews();
    }

    final void hideZoomAdvice() {
        zoomAdviceShown = false;
        updateAdviceViews();
    }

    /**
     * Both coverage setters post to the UI thread, since they can be reached from a posted
     * runnable or another thread.
     */
    void showOutOfCoverage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAreaAdvice();
            }

        });
    }

    void showInCoverage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideAreaAdvice();
            }

        });
    }

    void showAreaAdvice() {
        areaAdviceShown = true;
        updateAdviceViews();
    }

    void hideAreaAdvice() {
        areaAdviceShown = false;
        updateAdviceViews();
    }

    // zoom advice takes precedence over area advice
    void updateAdviceViews() {
        if (zoomAdviceShown) {
            areaAdviceView.setVisibility(View.GONE);
            zoomAdviceView.setVisibility(View.VISIBLE);
        } else {
            zoomAdviceView.setVisibility(View.GONE);
            if (areaAdviceShown) {
                areaAdviceView.setVisibility(View.VISIBLE);
            } else {
                areaAdviceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Public form of the locate-me button action; it can prompt for permission when starting.
     */
    public void toggleLocationTrackingPublic() {
        if (trackingLocation) {
            stopLocationTracking();
        } else {
            startLocationTracking(true);
        }
    }

    // utilities for event logging

    protected void logCameraEvent(String message, CameraPosition position, LatLngBounds bounds) {
        final StringBuilder b = new StringBuilder();
        b.append(CommonUtils.safeString(message));
        b.append(" CameraPosition: ");
        b.append(position == null ? "null" : position.toString());
        b.append("  VisibleBounds: ");
        b.append(bounds == null ? "null" : bounds.toString());
        Log.v(TAG, b.toString());
    }

    // location state management

    private void refreshLocateMeState() {
        updateLocateMeIcon();
        if (activeView != null) {
            activeView.onLocateMeStateChanged();
        }
    }

    /**
     * Not tracking shows the plain grey icon; tracking shows the tinted copy made in bindViews.
     */
    private void updateLocateMeIcon() {
        if (!trackingLocation) {
            locateMeButton.setImageResource(com.lanraren.buscheckeruklite.R.drawable.ic_my_location_grey600_24dp);
        } else {
            locateMeButton.setImageDrawable(locateMeDrawable);
        }
    }

    /**
     * Does nothing unless tracking. Reaching the user's position marks the camera as centred. Once
     * centred, any later off-centre camera, such as a user pan, stops tracking; before the first
     * centring an off-centre camera is tolerated while it animates.
     */
    private void checkMapCentredOnUser() {
        if (!trackingLocation) {
            return;
        }
        if (isMapCentredOnUser()) {
            if (!centredOnUser) {
                centredOnUser = true;
            }
        } else {
            if (centredOnUser) {
                stopLocationTracking();
            }
        }
    }

    /**
     * Runs under the tracking lock. The active controller gets the new location, and while
     * tracking the pending-fix flag is cleared and the centring check is posted to the UI thread.
     */
    @Override
    public void onPositionUpdated(DistanceFormatter formatter) {
        synchronized (lock) {
            final Location loc = formatter.userLocation;
            activeView.onLocationUpdated(loc);
            if (trackingLocation) {
                if (gpsFixPending) {
                    gpsFixPending = false;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkMapCentredOnUser();
                    }

                });
            }
        }
    }

    /**
     * Zoom 16.5 is the level used for the user and for places picked from search.
     */
    private Boolean centreOnUserAtZoom() {
        return centreOnUserLocation(16.5f);
    }

    /**
     * Returns true only when the camera already sits on the user. With a known position elsewhere
     * it starts an animation and returns false; with no position it returns false without moving.
     */
    private Boolean centreOnUserLocation(float newMapZoomForUserLocation) {
        final LatLng latLng = DistanceFormatter.getInstance().getUserLatLng();
        if (latLng == null) {
            return false;
        }
        if (isMapCentredOnUser()) {
            if (DebugFlags.enabled) {
                Log.i(TAG, "Map already centred on user location");
            }
            return true;
        }
        moveToLocation(latLng, newMapZoomForUserLocation);
        return false;
    }

    /**
     * Only the GPS provider is checked; a device using only network location still gets the
     * dialog.
     */
    private void warnIfGpsDisabled() {
        final LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    /**
     * Yes opens the system location settings; No dismisses the dialog. It cannot be cancelled with
     * Back.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(com.lanraren.buscheckeruklite.R.string.gps_enable).setCancelable(false)
                .setPositiveButton(com.lanraren.buscheckeruklite.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // open the location settings
                        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                })
                .setNegativeButton(com.lanraren.buscheckeruklite.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    // map animation and rendering helpers

    private void moveToLocation(LatLng latLng, float newMapZoomForUserLocation) {
        moveToLocationWithTilt(latLng, -1f, -1f, newMapZoomForUserLocation);
    }

    private void animateCamera(CameraPosition position, final GoogleMap.CancelableCallback callback) {
        if (map != null) {
            final CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
            map.animateCamera(update, callback);
        }
    }

    private void moveToLocationWithTilt(LatLng latLng, float bearing, float tilt, float scale) {
        setCameraPosition(latLng, bearing, tilt, scale, null);
    }

    // negative values keep the current bearing, tilt or zoom
    private void setCameraPosition(LatLng latLng, float bearing, float tilt, float scale, final GoogleMap.CancelableCallback callback) {
        // For example, with the map at bearing 30 and tilt 45, a call with -1, -1 and zoom 16.5
        // animates to bearing 30, tilt 45 and zoom 16.5.
        if (map != null) {
            final float newScale = scale < 0 ? map.getCameraPosition().zoom : scale;
            final float newBearing = bearing < 0 ? map.getCameraPosition().bearing : bearing;
            final float newTilt = tilt < 0 ? map.getCameraPosition().tilt : tilt;
            final CameraPosition cameraPosition = new CameraPosition(latLng, newScale, newTilt, newBearing);
            animateCamera(cameraPosition, callback);
        }
    }

    /**
     * Keeps target, zoom and bearing and animates only the tilt; a failure, such as a map that is
     * not laid out yet, is caught and only logged.
     */
    private void setMapTilt(float newTilt) {
        if (map != null) {
            try {
                final CameraPosition cameraPosition = map.getCameraPosition();
                final CameraPosition newCameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, newTilt, cameraPosition.bearing);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition));
            } catch (Exception e) {
                if (DebugFlags.enabled) {
                    Log.w(TAG, "Map could not be moved - not laid out yet? " + e.getMessage());
                }
            }
        }
    }

    // SYSTEM ALERTS

    private void fetchSystemAlerts() {
        if (MyApplication.instance.consumeFirstLaunch()) {
            final FATSystemAlertsWebFetcher alertProvider = MyApplication.instance.getBusDataProvider().getSystemAlertsFetcher();
            alertProvider.setListener(this);
            alertProvider.getSystemAlerts();
        }
    }

    // FATSystemAlertsWebFetcherListener

    @Override
    public void didFetchSystemAlerts(FATSystemAlertsWebFetcher provider, List<SystemAlert> alerts) {
        if (DebugFlags.enabled) {
            Log.i(TAG, "didFetchSystemAlerts");
        }
        // present the alerts
        final List<SystemAlert> newAlerts = SystemAlertFilter.filterUnseen(alerts);
        if (newAlerts != null) {
            for (int i = newAlerts.size() - 1; i >= 0; i--) {
                final SystemAlert alert = newAlerts.get(i);
                showAlertDialog(alert.alertText);
            }
        } else {
            if (DebugFlags.enabled) {
                Log.i(TAG, "No new alerts to show");
            }
        }
    }

    /**
     * A non-cancelable dialog titled with the long app name and an OK button that only closes it.
     */
    private void showAlertDialog(String alertText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertText).setCancelable(false)
                .setPositiveButton(com.lanraren.buscheckeruklite.R.string.ok, null)
                .setTitle(MyApplication.instance.getLongAppName());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ad callbacks may arrive off the UI thread, so the refresh is posted there and skipped when
     * no banner exists.
     */
    private void refreshAdvertBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adFragment != null) {
                    adFragment.refresh();
                }
            }

        });
    }

    /**
     * Clears the alert markers even when there is no map, then re-adds one marker per stop alert
     * item once a map exists.
     */
    final void refreshMapOverlays() {
        getMapMarkers().clear();
        if (map == null) {
            return;
        }
        for (MapOverlayItem bo : StopAlertManager.getInstance().getAlertItems()) {
            getMapMarkers().addMarker(bo, map);
        }
    }

    @Override
    public void onAdLoaded() {
        refreshAdvertBanner();
    }

    @Override
    public void onAdFailed() {
        refreshAdvertBanner();
    }

    @Override
    public void onAdImpression(String adProvider) {
        // NOOP
    }

    @Override
    public void onAdClick(String adProvider) {
        // NOOP
    }

    @Override
    public void onAdsFailed() {
        if (DebugFlags.enabled) {
            Log.w(TAG, "Adverts did fail - hiding banner");
        }
    }

    /**
     * In-app billing targets open the purchase screen with the ad's image; web links open the
     * target URL in a viewer; other target types are ignored.
     */
    @Override
    public void onHouseAdClicked(FATInternalAdDefinition ad) {
        final FATHouseAdDefinition houseAd = ad.houseAdDefinition;
        switch (houseAd.targetType) {
            case InAppBilling:
                launchProductPurchase(this, houseAd.target, Integer.valueOf(houseAd.billingImageResourceID));
                break;
            case WebLink:
                // open the target URL
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.target)));
                break;
            default:
                break;
        }
    }

    // OTHER BILLING EVENTS

    private void handleNoResult(int resultCode, Intent data) {
    }

}
