/*
 * Lets the user build a journey request by choosing an origin and a destination, either through a
 * place-search fragment or by dragging the map under a hover pin, then starts planning and opens
 * the response browser when results arrive. The request lives in the application's planner store,
 * so every getter and setter here goes through the store's current request. The store's listener
 * callbacks (progress, response, error) and the date-time picker's callbacks feed back into
 * refreshUi or refreshDefault. refreshUi only updates views, while applyRequest redraws the
 * markers, the straight route line and optionally the camera, and it needs the map from
 * onMapReady. Listeners are registered in onResume and removed in onPause, and the current
 * reverse-geocode or route task is held in routeTask so that map touches, back presses and new
 * tasks can cancel it.
 */
package com.lanraren.buschecker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.common.util.NameFormatter;
import com.lanraren.android.widgets.ClearableEditTextWithSearch;
import com.lanraren.android.widgets.ClearableTextViewWithSearch;
import com.lanraren.android.widgets.OnClearListener;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.data.AppState;
import com.lanraren.buschecker.data.DataStoreListener;
import com.lanraren.buschecker.data.PlannerStore;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest.ActiveDirection;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest.JourneyDisplayTime;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.map.LocationTracker;
import com.lanraren.buschecker.util.PolylineDecoder;
import com.lanraren.buschecker.planner.DistanceFormatter;
import com.lanraren.buschecker.planner.RouteErrorHandler;
import com.lanraren.buschecker.ui.fragment.DateTimePickerFragment;
import com.lanraren.buschecker.ui.fragment.DraggableMapFragment;
import com.lanraren.buschecker.ui.fragment.JourneyTimeListener;
import com.lanraren.buschecker.ui.fragment.MapMoveListener;
import com.lanraren.buschecker.ui.fragment.PlaceSearchFragment;
import com.lanraren.buschecker.ui.fragment.PlaceSearchListener;
import com.lanraren.buschecker.ui.fragment.ProgressListener;
import com.lanraren.buschecker.util.MapStateUtil;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectionsRequestActivity extends androidx.appcompat.app.AppCompatActivity
		implements
		OnClearListener,
		DataStoreListener,
		PlaceSearchListener,
		ProgressListener,
		JourneyTimeListener,
		MapMoveListener,
		OnMapReadyCallback
{
	/**
	 * Log tag, used only when DebugFlags.enabled is set.
	 */
	final static String TAG = DirectionsRequestActivity.class.getSimpleName();
	
	private DraggableMapFragment mapFragment;
	private GoogleMap googleMap;
	
	
	/**
	 * Measured height of the header, applied as top map padding so that markers and fitted bounds
	 * are not drawn under it.
	 */
	private int headerHeight;
	/**
	 * Map size in pixels passed to newLatLngBounds in animateToBounds; any failure there is only
	 * logged.
	 */
	int mapActiveWidth;
	int mapActiveHeight;
	
	/**
	 * Filled by onSearchViewReady and read by animateAutocompleteIn as the end point of the fly-in
	 * animation.
	 */
	private int[] searchLocation = new int[2]; // Used to store the location of the search field when moving on to autocomplete
	
	// Actually on the map things
	private boolean progressVisible;
	/**
	 * True while the active point is being chosen by moving the map; refreshUi shows the hover pin
	 * only then.
	 */
	private boolean pickingOnMap;
	/**
	 * Cached from the request's display time in updateJourneyTimeText; planJourney stamps the
	 * current Date on the request when it is true.
	 */
	private boolean journeyTimeIsNow;
	/**
	 * Set when a place is picked in search; restoreIfNoFragments passes it to the out animation as
	 * goAway and then clears it.
	 */
	private boolean returnFromAutocomplete;
	/**
	 * Draws and clears the straight line between origin and destination.
	 */
	private PolylineDecoder routePlanner;
	/**
	 * Given the map in both onResume and onMapReady, and stopped in onPause.
	 */
	private LocationTracker mapController;
	/**
	 * One marker per direction, chosen by getActiveMarker and setMarker; null when that place is
	 * unset or the map is not ready.
	 */
	private Marker originMarker;
	private Marker destinationMarker;

	// Action bar things
	ClearableTextViewWithSearch fromSearch;
	private ClearableTextViewWithSearch toSearch;

	private LinearLayout fromLayout;
	private LinearLayout toLayout;
	/**
	 * Separate copy of a search field that flies between the header and the autocomplete search
	 * box.
	 */
	ClearableTextViewWithSearch animatedSearch;
	
	/**
	 * Only one async task, reverse geocode or route fetch, is kept here; a new one overwrites the
	 * field, and cancelRouteTask interrupts it.
	 */
	AsyncTask<?, ?, ?> routeTask;
	
	View autocompleteContainer;
	ImageView hoverImage;
	
	private ViewGroup progressLayout;
	private TextView timingSummaryText;
	private Button planButton;
	/**
	 * Camera position restored from saved state; moveCameraToPlaces uses it once instead of
	 * framing the places, then clears it.
	 */
	private CameraPosition pendingCameraPosition;
	
	/**
	 * Can be null before a request is started; onResume finishes the activity in that case.
	 */
	private DirectionsRequest getRequest() 
	{
		return getDataStore().getRequest();
	}

	final PlannerStore getDataStore()
	{
		return MyApplication.instance.getDataStore().getPlannerStore();
	}
	
	private AppState getAppState()
	{
		return MyApplication.instance.getDataStore();
	}
	
	public DirectionsRequest.ActiveDirection getActiveDirection2() 
	{
		return getRequest().getActiveDirection();
	}
	
	private void setActiveDirection2(DirectionsRequest.ActiveDirection direction) 
	{
		getRequest().setActiveDirection(direction);
	}
	
	private int getActiveIconResId() 
	{
		return getMarkerIconResId(getActiveDirection2());
	}
	
	/**
	 * Any direction other than destination, including null, gets the origin icon.
	 */
	private int getMarkerIconResId(DirectionsRequest.ActiveDirection direction) 
	{
		return ActiveDirection.destination == direction? R.drawable.to_map_hover_locator : R.drawable.from_map_hover_locator;
	}
	
	private Marker getActiveMarker(DirectionsRequest.ActiveDirection direction) 
	{
		// Same rule as the icon: anything but destination maps to the origin marker.
		return ActiveDirection.destination == direction ? destinationMarker : originMarker;
	}
	
	final PlacePoint getActivePlacePoint2() 
	{
		return getRequest().getActivePlacePoint();
	}
	
	private void setActivePlacePoint2(PlacePoint activePointPoint) 
	{
		getRequest().setActivePlacePoint(activePointPoint);
	}
	
	private void setPlacePoint(DirectionsRequest.ActiveDirection direction, PlacePoint placePoint) 
	{
		if(ActiveDirection.destination == direction) 
		{
			getRequest().destination = placePoint;
		}
		else 
		{
			getRequest().origin = placePoint;
		}
	}
	
	/**
	 * Anything but destination writes the origin slot.
	 */
	private void setMarker(DirectionsRequest.ActiveDirection direction, Marker aMarker) 
	{
		if(ActiveDirection.destination == direction) 
		{
			destinationMarker = aMarker;
		}
		else 
		{
			originMarker = aMarker;
		}
	}
	
	/**
	 * Highlights the active field's row with the theme colour and makes the other row transparent,
	 * then fills both fields from the request, using an empty string for an unset place.
	 */
	final void updateTextViews() 
	{
		final int transparentColor = getResources().getColor(android.R.color.transparent);
		final int primaryColor = getResources().getColor(R.color.theme_primary_color);
		int fromColor = 0, toColor = 0;
		
		if(getActiveDirection2() == ActiveDirection.destination) 
		{
			fromColor = transparentColor;
			toColor = primaryColor;
		}
		else 
		{
			fromColor = primaryColor;
			toColor = transparentColor;
		}
		
		fromLayout.setBackgroundColor(fromColor);
		toLayout.setBackgroundColor(toColor);
		
		final DirectionsRequest request = getRequest();
		final String fromStr = (request.origin == null ? "" : NameFormatter.format(request.origin.getNicknameOrName()));
		this.fromSearch.setText(fromStr);
		
		final String toStr = (request.destination == null ? "" : NameFormatter.format(request.destination.getNicknameOrName()));
		this.toSearch.setText(toStr);
	}
	
	/**
	 * Only touches views; markers, route line and camera are left to applyRequest, so callers that
	 * change places use refreshAndApply.
	 */
	final void refreshUi() 
	{
		this.updateButtonState();
		
		final boolean jobsRunning = this.getDataStore().hasJobsRunning();
		setProgressVisible(jobsRunning);
		
		updateJourneyTimeText();
		updateTextViews();
		
		if(pickingOnMap) 
		{
			showDirectionIndicator();
		}
		else 
		{
			hideDirectionIndicator();
		}
	}
	
	/**
	 * Expects onMapReady to have run. updateMarker skips when googleMap is null, but drawRoute and
	 * the camera methods hand the map on or use it directly.
	 */
	private void applyRequest(boolean moveCamera)
	{
		updateMarker(ActiveDirection.origin, getRequest().origin);
		updateMarker(ActiveDirection.destination, getRequest().destination);
		
		// Draw the route line
		drawRoute();
		
		// Move the camera
		if (moveCamera)
		{
			moveCameraToPlaces();
		}
	}
	
	void refreshAndApply(boolean moveCamera)
	{
		refreshUi();
		applyRequest(moveCamera);
	}
	
	private void refreshDefault()
	{
		refreshAndApply(false);
	}
	
	/**
	 * Order of choice: the saved camera once, then the default area when both places are unset, a
	 * single-place zoom when only one is set, and otherwise the bounds of both. Example: only the
	 * destination is set, so the camera centres on it at map_default_zoom.
	 */
	private void moveCameraToPlaces()
	{
		if (pendingCameraPosition != null)
		{
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pendingCameraPosition));
			pendingCameraPosition = null;
		}
		else 
		{
			final DirectionsRequest request = getRequest();
			if (request.origin == null && request.destination == null)
			{
				// No places yet, so show the default area
				animateToBounds(MapStateUtil.getDefaultBounds());
			}
			else if (request.origin == null)
			{
				moveCameraTo(request.destination);
			}
			else if (request.destination == null)
			{
				moveCameraTo(request.origin);
			}
			else
			{
				zoomToPoints(request.origin, request.destination);
			}
		}
	}

	private void zoomToPoints(PlacePoint point1, PlacePoint point2)
	{
		LatLngBounds bounds = LatLngBounds.builder().include(point1.getLatLng()).include(point2.getLatLng()).build();
		animateToBounds(bounds);
	}

	/**
	 * Fits the bounds, with zero padding, into mapActiveWidth by mapActiveHeight using an instant
	 * move. If the update throws, the camera stays where it was and the error is logged only when
	 * DebugFlags.enabled is set.
	 */
	private void animateToBounds(LatLngBounds bounds)
	{
		try
		{
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapActiveWidth, mapActiveHeight, 0));
		}
		catch (Exception ex)
		{
			if (DebugFlags.enabled)
			{
				Log.w(TAG, "Map could not be moved to bounds: " + bounds.toString() + " mMapActiveWidth:" + mapActiveWidth + "  mMapActiveHeight:" + mapActiveHeight + "  because " + ex.getMessage());
			}
		}
	}
	
	private void moveCameraTo(PlacePoint place)
	{
		// Jumps without animation, centring the place at the integer map_default_zoom resource.
		CameraPosition cameraPosition = new CameraPosition.Builder().target(place.getLatLng()).zoom(getResources().getInteger(R.integer.map_default_zoom)).build();

		googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}
	
	/**
	 * A null place leaves the camera unchanged; otherwise the pan keeps the current zoom and
	 * reports back through CameraMoveCallback.
	 */
	private void animateCameraTo(PlacePoint place)
	{
		if (place != null)
		{
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(place.getLatLng()), getResources().getInteger(R.integer.planner_from_to_animation_time), new CameraMoveCallback(this));
		}
	}
	
	private void cancelRouteTask() 
	{
		if(routeTask != null) 
		{
			// cancel(true) allows the background work to be interrupted; clearing the field makes
			// a second call do nothing.
			routeTask.cancel(true);
			routeTask = null;
		}
	}
	
	/**
	 * Runs only on a fresh start, because a restore keeps the store's request as it was. A missing
	 * request or the NEW_JOURNEY extra starts a new request. Otherwise RETURN_JOURNEY swaps the
	 * ends, so origin A and destination B become origin B and destination A, and the store's
	 * listeners are notified. Either change is saved at once.
	 */
	private void handleIntent(Bundle state) 
	{
		// Only needed if we're starting it for the first time
		if(state == null) 
		{
			if( getIntent() != null) 
			{
				final Intent intent = getIntent();
				final DirectionsRequest request = getRequest();
				
				final boolean newJourney = intent.getBooleanExtra("NEW_JOURNEY", false);
				if(request == null || newJourney == true) 
				{
					getDataStore().startNewRequest();
					getAppState().saveState();
				}
				else 
				{
					final boolean returnJourney = intent.getBooleanExtra("RETURN_JOURNEY", false);
					if (returnJourney)
					{
						// Swap origin and destination points
						PlacePoint temp = request.origin;
						request.origin = request.destination;
						request.destination = temp;

						PlannerStore dataStore = getDataStore();
						dataStore.notifyRequestChanged();

						AppState appState = getAppState();
						appState.saveState();
					}
				}
			}
			else 
			{
				throw new IllegalArgumentException("Not supported");
			}
		}	
	}
	
	/**
	 * Order matters: handleIntent settles the store's request before any view reads it, and the
	 * map is requested last so that onMapReady finds mapController and the views already set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.directions_request_activity);
		getSupportActionBar().show();
		
		handleIntent(savedInstanceState);
		
		// Listen for back stack changes
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		
		
		if (savedInstanceState != null)
		{
			// Kept until the first moveCameraToPlaces, so recreation restores the user's view
			// instead of reframing the places.
			pendingCameraPosition = MapStateUtil.restoreCameraPosition(savedInstanceState);
		}
		
		mapFragment = (DraggableMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		
		fromSearch = (ClearableTextViewWithSearch) findViewById(R.id.txtFrom);
		toSearch = (ClearableTextViewWithSearch) findViewById(R.id.txtTo);
		animatedSearch = (ClearableTextViewWithSearch) findViewById(R.id.txtToAnimate);
		
		this.fromLayout = (LinearLayout) findViewById(R.id.fromLayout);
		this.fromLayout.setOnTouchListener(new FromLayoutTouchListener(this));
		
		this.toLayout = (LinearLayout) findViewById(R.id.toLayout);
		this.toLayout.setOnTouchListener(new ToLayoutTouchListener(this));
		
		final ViewGroup timingSummaryLayout = (ViewGroup) findViewById(R.id.timingSummaryLayout);
		timingSummaryLayout.setOnClickListener(new TimingSummaryClickListener(this));
		this.timingSummaryText = (TextView) timingSummaryLayout.findViewById(R.id.timingSummaryTextView);
		
		planButton = (Button) findViewById(R.id.directions_request_activity_button_plan);
		planButton.setOnClickListener(new PlanClickListener(this));
		
		this.hoverImage = (ImageView) findViewById(R.id.hoverImageView);
		
		this.progressLayout = (ViewGroup) findViewById(R.id.progressCancelLayout);
		progressLayout.setOnTouchListener(new ProgressTouchListener(this));
	
		this.autocompleteContainer = findViewById(R.id.autocomplete_container);
		
		if (savedInstanceState != null)
		{
			// If autocompleteContainer fragment is visible, hide the header
			if (getSupportFragmentManager().findFragmentById(R.id.autocomplete_container) != null)
			{
				setHeaderMode(true);
			}
		}
		
		mapController = new LocationTracker(false);
		this.routePlanner = new PolylineDecoder();
		
		mapFragment.getMapAsync(this);
	}
	
	/**
	 * googleMap may still be null here on first start; mapController gets the map again in
	 * onMapReady. The RESPONSE_BROWSER extra reopens the results, and a missing request closes the
	 * screen.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		registerListeners();
		mapController.setMap(googleMap);
		
		boolean restoreBrowser = getIntent().getBooleanExtra("RESPONSE_BROWSER", false);
		if(restoreBrowser == true) 
		{
			// Must remove the parameter so we don't handle it every time we go back
			getIntent().removeExtra("RESPONSE_BROWSER");
			
			// Re-open the browser
			onResponseAvailable();
		}
		else if(getRequest() == null) 
		{
			finish();
		}
		else 
		{
			this.refreshUi();
		}
	}
	
	/**
	 * Mirrors onResume, so store and clear callbacks stop reaching the activity while it is
	 * paused.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		unregisterListeners();
		this.mapController.stop();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Pairs with restoreCameraPosition in onCreate.
		MapStateUtil.saveCameraPosition(outState, googleMap);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Clears the route line and removes both markers from the map, then drops the view and map
		// references before the superclass call.
		this.routePlanner.clear();
		
		if(originMarker != null) 
		{
			originMarker.remove();
			originMarker = null;
		}
		
		if(destinationMarker != null) 
		{
			destinationMarker.remove();
			destinationMarker = null;
		}
		
		fromSearch = null;
		toSearch = null;
		animatedSearch = null;

		fromLayout = null;
		toLayout = null;

		hoverImage = null;
		progressLayout = null;
		autocompleteContainer = null;
		timingSummaryText = null;
		planButton = null;
		mapFragment = null;
		googleMap = null;
			
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.directions_request_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Favourites and options are dimmed and disabled while progress shows; setProgressVisible
		// invalidates the menu so this runs again.
		boolean retValue = super.onPrepareOptionsMenu(menu);
		setMenuItemEnabled(menu, R.id.mnuFavorites, !progressVisible);
		setMenuItemEnabled(menu, R.id.action_options, !progressVisible);
		return retValue;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.mnuFavorites:
			openFavorites();
			return true;
		case R.id.action_options:
			openOptions();
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
		// Request code 1 comes from openFavorites. On success the markers are dropped so that
		// applyRequest recreates them for the chosen places, and, if the map is ready, the camera
		// is moved to frame them.
		case 1:
			if (RESULT_OK == resultCode)
			{
				resetRouteState();
				if (googleMap != null)
				{
					refreshAndApply(true);
				}
				else
				{
					refreshUi();
				}
			}
			break;
		}
	}

	/**
	 * Leaves map-picking mode and removes both markers, so the next updateMarker adds fresh ones
	 * instead of comparing against old positions. The request itself is not changed.
	 */
	private void resetRouteState()
	{
		pickingOnMap = false;
		
		if(originMarker != null) 
		{
			originMarker.remove();
			originMarker = null;
		}
		
		if(destinationMarker != null) 
		{
			destinationMarker.remove();
			destinationMarker = null;
		}
	}

	private void openFavorites()
	{
		Intent intent = new Intent(this, DirectionsFavoritesActivity.class);
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	private void updateButtonState()
	{
		DirectionsRequest request = getRequest();
		// Plan is enabled only for an existing, valid request while no store jobs are running.
		setPlanEnabled(request != null && request.valid() && !getDataStore().hasJobsRunning());
	}
	
	final void setPlanEnabled (boolean value)
	{
		if(value == true) 
		{
			planButton.setEnabled(true);
		}
		else 
		{
			planButton.setEnabled(false);
		}
	}

	private void openOptions()
	{
		Intent intent = new Intent(this, DirectionsRequestOptionsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Cancels the local task and the store's jobs before the default back handling, which also
	 * pops the autocomplete fragment when one is on the back stack.
	 */
	@Override
	public void onBackPressed() 
	{
		cancelAndLeave();
		super.onBackPressed();
	}
	
	private void cancelAndLeave() 
	{
		this.cancelRouteTask();
		final PlannerStore dataStore = this.getDataStore();
		dataStore.cancelJobs();
	}
	
	/**
	 * The header height becomes top map padding before anything is framed, and the layout listener
	 * is added last.
	 */
	@Override
	public void onMapReady(GoogleMap map)
	{
		this.googleMap = map;
		
		measureHeader();

		googleMap.setMyLocationEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.setTrafficEnabled(false);

		// Set the map on the geo tracker
		mapController.setMap(googleMap);

		addMapLayoutListener();
	}
	
	/**
	 * Called from onResume; each registration is undone in unregisterListeners.
	 */
	private void registerListeners() 
	{
		this.fromSearch.setOnClearListener(this);
		this.toSearch.setOnClearListener(this);
		
		// Listen for data store events
		getDataStore().addListener(this);
		
		// Listen for map events
		mapFragment.setListener(this);
	}
	
	private void unregisterListeners() 
	{
		getDataStore().removeListener(this);
		
		fromSearch.setOnClearListener(null);
		toSearch.setOnClearListener(null);
		
		// Stop listening for map events
		mapFragment.setListener(null);
	}
	
	/**
	 * Also refreshes journeyTimeIsNow, which planJourney relies on. A missing request shows empty
	 * text and leaves the flag false.
	 */
	private void updateJourneyTimeText()
	{
		String displayStr;
		DirectionsRequest request = getRequest();
		if (request != null)
		{
			JourneyDisplayTime displayTime = request.getDisplayJourneyTime(this);
			displayStr = displayTime.displayStr;
			journeyTimeIsNow = displayTime.isNow;
		}
		else
		{
			displayStr = "";
			journeyTimeIsNow = false;
		}

		this.timingSummaryText.setText(displayStr);
	}
	
	@SuppressLint("NewApi")
	private void addMapLayoutListener()
	{
		// If the map fragment has no view yet, no listener is added.
		View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
		if (mapView != null)
		{
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this, mapView));
		}
	}
	
	private void measureHeader() 
	{
		final ViewGroup header = (ViewGroup) findViewById(R.id.txtLayout);
		// Both specs are 0, meaning UNSPECIFIED, so the header reports its natural height whatever
		// the current layout.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		
		googleMap.setPadding(0, headerHeight, 0, 0);
	}

	/**
	 * An existing marker is kept only when the place is set and equals the marker's position;
	 * otherwise the old marker is removed, and a new one is added only for a non-null place.
	 * Example: marker at P and place still P, so it is kept; place moved to Q, so it is removed
	 * and re-added at Q; place null, so it is removed and the slot set to null. Does nothing until
	 * the map is ready.
	 */
	private void updateMarker(ActiveDirection direction, PlacePoint place)
	{
		if (googleMap != null)
		{
			boolean createNewMarker = (place != null);
			Marker marker = getActiveMarker(direction);

			if (marker != null)
			{
				if (createNewMarker == true && marker.getPosition().equals(place.getLatLng()))
				{
					// Don't re-create the marker for no reason
					createNewMarker = false;
				}
				else
				{
					// Must remove the old marker, either we need a new marker for a position change, or we want to remove one
					marker.remove();
					marker = null;
				}
			}

			if (createNewMarker)
			{
				MarkerOptions markerOptions = new MarkerOptions().position(place.getLatLng()).icon(BitmapDescriptorFactory.fromResource(getMarkerIconResId(direction)));

				marker = googleMap.addMarker(markerOptions);
			}

			// Update the marker for this direction
			this.setMarker(direction, marker);
		}
	}
	
	private void showDirectionIndicator()
	{
		// The icon follows the active direction, so picking a destination shows the destination
		// pin.
		hoverImage.setImageResource(getActiveIconResId());
		hoverImage.setVisibility(View.VISIBLE);
	}

	private void hideDirectionIndicator()
	{
		// INVISIBLE keeps the image's layout space, unlike GONE.
		hoverImage.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Any running task is cancelled first. A drag starts picking only when the active place is
	 * unset or unlocked; that place is then cleared and the UI refreshed with the hover pin
	 * showing.
	 */
	@Override
	public void onMapTouchDown(MotionEvent event) 
	{
		// On user exerting touch on map
		cancelRouteTask();

		if (canUseActivePoint())
		{
			setActivePlacePoint2(null);
			pickingOnMap = true;
			refreshDefault();
		}
	}

	@Override
	public void onMapTouchUp(MotionEvent event) 
	{
		// Nothing to do when the touch ends
	}
	
	/**
	 * When the camera stops, the camera target becomes a provisional place named unknown_location,
	 * so the UI updates at once. A ReverseGeocodeTask for the same target is then started with the
	 * direction active now and stored in routeTask.
	 */
	@Override
	public void onMapSettled() 
	{
		if(canUseActivePoint()) 
		{
			cancelRouteTask();
			pickingOnMap = false;
			final CameraPosition cameraPos = googleMap.getCameraPosition();
			
			// Move pin to new position temporarily
			final PlacePoint position = new PlacePoint(getString(R.string.unknown_location), cameraPos.target, true);
			setActivePlacePoint2(position);
			refreshDefault();
			
			// Now do the reverse geocode
			final ActiveDirection direction = getActiveDirection2();
			routeTask = new ReverseGeocodeTask(this, this.getBaseContext(), direction).execute(cameraPos.target);
		}
	}
	
	private boolean canUseActivePoint()
	{
		PlacePoint placePoint = getActivePlacePoint2();
		// True for an unset point or one whose isUnlocked returns true.
		boolean retVal = (placePoint == null || placePoint.isUnlocked());
		return retVal;
	}
	
	/**
	 * The previous line is always cleared first. A line keyed PLAN is drawn only when both ends
	 * are set, as a straight segment between them.
	 */
	private void drawRoute() 
	{
		this.routePlanner.clear();
		
		final DirectionsRequest request = getRequest();
		if(request != null) 
		{
			final PlacePoint from = request.origin;
			final PlacePoint to = request.destination;
			
			if(from != null && to != null) 
			{
				// Draw the route as a list of positions
				final List<LatLng> positions = new ArrayList<LatLng>(2); 
				positions.add(from.getLatLng());
				positions.add(to.getLatLng());

				routePlanner.addLine("PLAN", positions, getResources().getColor(R.color.theme_primary_color), googleMap);
			}
		}
	}
	
	/**
	 * Clearing a field makes it active, empties its place and enters map-picking mode. The old
	 * place is read before clearing so the camera can pan to where it was.
	 */
	@Override
	public void onClear(ClearableTextViewWithSearch editText) 
	{
		setActiveFromSearch(editText);
		final PlacePoint fromPlace = getActivePlacePoint2();
		
		// Reset the active point
		setActivePlacePoint2(null);
		pickingOnMap = true;
		
		animateCameraTo(fromPlace);
		
		refreshDefault();
	}

	/**
	 * true hides the action bar, as onCreate does when the autocomplete fragment is restored.
	 */
	final void setHeaderMode(boolean value)
	{
		if (value == true)
		{
			getSupportActionBar().hide();
		}
		else
		{
			getSupportActionBar().show();
		}
	}
	
	/**
	 * Makes the tapped field active, centres on its place, primes the animated field with the last
	 * searched place's name, and pushes PlaceSearchFragment onto the back stack so that back or a
	 * selection pops it.
	 */
	@Override
	public void onSearch(ClearableTextViewWithSearch editText) 
	{
		// On click, prepare and show the autocomplete fragment
		this.setActiveFromSearch(editText);
		
		final PlacePoint activePlace = getActivePlacePoint2();
		if(activePlace != null) 
		{
			moveCameraTo(activePlace);
		}
		
		PlacePoint fromCurrentLocation = PlaceSearchFragment.getLastPlace(this);
		animatedSearch.setHint(getString(R.string.place_point_autocomplete_hint));
		animatedSearch.setText(fromCurrentLocation != null && !TextUtils.isEmpty(fromCurrentLocation.name) ? fromCurrentLocation.name : "");
		
		autocompleteContainer.setVisibility(View.VISIBLE);
		
		// Now push the autocompleteContainer list view
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.autocomplete_in, R.anim.autocomplete_out, R.anim.autocomplete_in, R.anim.autocomplete_out);
		transaction.add(R.id.autocomplete_container, new PlaceSearchFragment());
		transaction.addToBackStack((String)null);
		transaction.commit();
	}
	
	/**
	 * Offsets are relative to animatedSearch's own window position: the animation starts over the
	 * active field and ends over the fragment's search box. Example: active field at y=120,
	 * animatedSearch at y=40 and search box at y=0 give a run from +80 to −40.
	 */
	private void animateAutocompleteIn() 
	{
		// Fly and disappear
		final ClearableTextViewWithSearch activeView = getActiveSearchView();
		
		int[] activeLocation = new int[2];
		activeView.getLocationInWindow(activeLocation);
		
		int[] animLocation = new int[2];
		animatedSearch.getLocationInWindow(animLocation);
		
		final int startX = (activeLocation[0] - animLocation[0]);
		final int startY = activeLocation[1] - animLocation[1];

		final int endX = (searchLocation[0] - animLocation[0]);
		final int endY = searchLocation[1] - animLocation[1];
		
		// Ok, lets fly now
		TranslateAnimation animation = new TranslateAnimation(startX, endX, startY, endY);
		animation.setDuration(getResources().getInteger(R.integer.autocomplete_transition_animation_time));
		animation.setAnimationListener(new AutocompleteInListener(this));
		animatedSearch.startAnimation(animation);
	}
	
	/**
	 * Runs from animatedSearch's resting spot back onto the active field; the text switches to the
	 * active place's name first so the field lands showing the new value.
	 */
	private void animateAutocompleteOut(boolean goAway) 
	{
		// Move back from wherever we were
		final ClearableTextViewWithSearch activeView = getActiveSearchView();
		
		int[] activeLocation = new int[2];
		activeView.getLocationInWindow(activeLocation);
		
		int[] animLocation = new int[2];
		animatedSearch.getLocationInWindow(animLocation);
		
		final int deltaX = (activeLocation[0] - animLocation[0]);
		final int deltaY = activeLocation[1] - animLocation[1];
		
		final PlacePoint activePlace = getActivePlacePoint2();
		
		animatedSearch.setHint(getString(R.string.journey_planner_text_hint));
		animatedSearch.setText(activePlace != null && !TextUtils.isEmpty(activePlace.name) ? activePlace.name : "");
		
		// Ok, lets fly now
		TranslateAnimation animation = new TranslateAnimation(0, deltaX, 0, deltaY);
		animation.setDuration(getResources().getInteger(R.integer.autocomplete_transition_animation_time));
		animation.setAnimationListener(new AutocompleteOutListener(this, goAway));
		animatedSearch.startAnimation(animation);
	}
	
	/**
	 * Only once the back stack is empty, meaning autocomplete has been popped, does the field fly
	 * back. returnFromAutocomplete is consumed here, so a later pop starts from false.
	 */
	final void restoreIfNoFragments()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			animateAutocompleteOut(returnFromAutocomplete);
			returnFromAutocomplete = false;
		}
	}
	
	@Override
	public void onSearchViewReady(PlaceSearchFragment fragment, ClearableEditTextWithSearch editText) 
	{
		// searchLocation must be captured before animateAutocompleteIn reads it.
		editText.getLocationInWindow(searchLocation);
		animateAutocompleteIn();
	}
	
	/**
	 * A null place still closes search but leaves map picking as it was. onBackPressed pops the
	 * fragment, but it also cancels routeTask and the store's jobs.
	 */
	@Override
	public void onPlaceSelected(PlaceSearchFragment fragment, PlacePoint place)
	{
		setActivePlacePoint2(place);
		if (place != null)
		{
			pickingOnMap = false;
		}

		returnFromAutocomplete = true;
		this.onBackPressed();
	}
	
	/**
	 * A view that is neither field leaves the direction unchanged.
	 */
	private void setActiveFromSearch(ClearableTextViewWithSearch editText) 
	{
		if(toSearch == editText) 
		{
			setActiveDirection2(ActiveDirection.destination);
			if(DebugFlags.enabled) Log.d(TAG, "Set TO active");
		}
		else if(fromSearch == editText) 
		{
			setActiveDirection2(ActiveDirection.origin);
			if(DebugFlags.enabled) Log.d(TAG, "Set FROM active");
		}
	}
	
	private ClearableTextViewWithSearch getActiveSearchView() 
	{
		return getActiveDirection2() == ActiveDirection.destination ? toSearch : fromSearch;
	}
		
	final void setProgressVisible(boolean visible) 
	{
		progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		progressVisible = visible;
		
		// Ensure the disabled menu items are drawn correctly
		this.invalidateOptionsMenu();
	}
	
	/**
	 * Disabled items get icon alpha 80 out of 255, about 31% opacity; missing items or icons are
	 * skipped.
	 */
	private void setMenuItemEnabled(Menu menu, int itemId, boolean isEnabled)
	{
		MenuItem menuItem = menu.findItem(itemId);
		if(menuItem != null) 
		{
			if (menuItem.getIcon() != null)
			{
				menuItem.getIcon().setAlpha(isEnabled == true ? 255 : 80);
			}
			menuItem.setEnabled(isEnabled);
		}
	}
	
	/**
	 * Returns early if a network warning was shown. For a journey time of now, the request is
	 * stamped with the current moment, so the plan uses the time Plan was pressed. refreshDefault
	 * runs after startPlanning so the UI reflects the store's new state before the fetch starts.
	 */
	final void planJourney() 
	{
		boolean warningShown = MyApplication.instance.checkNetworkWarning(DirectionsRequestActivity.this);
		if(warningShown == true) 
		{
			// A network warning was shown instead, so don't plan now
			return;
		}
		
		if(journeyTimeIsNow == true) 
		{
			getRequest().setJourneyTime(new Date());
		}
		
		getDataStore().startPlanning();
		this.refreshDefault();
		
		// Now we actually fetch the route
		this.fetchRoute();
	}
	
	/**
	 * Uses the first valid end as the task's start point, origin first and then destination. With
	 * neither valid, RouteErrorHandler gets the request and no task starts.
	 */
	private void fetchRoute() 
	{
		final DirectionsRequest request = getRequest();

		// If valid, use the from, else use "to"
		PlacePoint origin = null;
		if (DistanceFormatter.isValid(request.origin))
		{
			origin = request.origin;
		}
		else if (DistanceFormatter.isValid(request.destination))
		{
			origin = request.destination;
		}
		
		if (origin == null)
		{
			RouteErrorHandler.handle(request);
		}
		else
		{
			this.routeTask = new FetchRouteTask(this, getBaseContext(), origin, request).execute(origin.getLatLng());
		}
	}
	
	/**
	 * Reached from the store's callback and from onResume when the RESPONSE_BROWSER extra is set.
	 */
	@Override
	public void onResponseAvailable() 
	{
		final Intent intent = new Intent(this, DirectionsResponseBrowserActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Refreshes after the toast so progress and the Plan button show the failed state.
	 */
	@Override
	public void onError(String errorMessage) 
	{
		Toast msg = Toast.makeText(this, errorMessage, Toast.LENGTH_LONG);
		msg.show();
		this.refreshDefault();
	}

	/**
	 * "date" is left out when no journey time is set. The tag must match the one
	 * onDateTimeValuesSet looks up.
	 */
	final void showDateTimePicker()
	{
		DateTimePickerFragment pickerFragment = new DateTimePickerFragment();
		Bundle args = new Bundle();
		args.putSerializable("mode", getRequest().journeyTimeMode);

		Date journeyTime = getRequest().getJourneyTime();
		if (journeyTime != null)
		{
			args.putLong("date", journeyTime.getTime());
		}
		pickerFragment.setArguments(args);
		pickerFragment.show(getSupportFragmentManager(), "DirectionsRequestDateTimePickerFragment");
	}

	@Override
	public void onDateTimeSet(DateTimePickerFragment dateTimePickerFragment)
	{
		// Mode and time are both applied before the refresh, so the summary text shows the new
		// choice.
		DirectionsRequest request = getRequest();
		request.journeyTimeMode = dateTimePickerFragment.journeyTimeMode;
		request.setJourneyTime(dateTimePickerFragment.journeyTime);

		dateTimePickerFragment.dismiss();
		refreshDefault();
	}

	@Override
	public void onDateTimeCancelled(DateTimePickerFragment dateTimePickerFragment)
	{
		dateTimePickerFragment.dismiss();
	}

	@Override
	public void onDateTimeValuesSet(int journeyTimeMode, int dateMode, int timeMode)
	{
		// Forwards to the picker by tag; does nothing if the picker has been dismissed.
		DateTimePickerFragment fragment = (DateTimePickerFragment) getSupportFragmentManager().findFragmentByTag("DirectionsRequestDateTimePickerFragment");
		if (fragment != null)
		{
			fragment.setDateTimeValues(journeyTimeMode, dateMode, timeMode);
		}
	}
}
