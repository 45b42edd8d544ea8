package com.lanraren.buschecker.ui.activity;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanraren.android.common.util.PermissionUtils;
import com.lanraren.buschecker.data.DataSource;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;
import com.lanraren.buschecker.datamodel.v2.Journey;
import com.lanraren.buschecker.datamodel.v2.JourneyLeg;
import com.lanraren.buschecker.datamodel.v2.JourneyLegPath;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.ProjectedLatLng;
import com.lanraren.buschecker.datamodel.v2.TransitJourneyLeg;
import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.datamodel.v2.TransitStopScheduledCall;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTrackerListener;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.providers.RouteProvider;
import com.lanraren.buschecker.providers.RouteProviderListener;
import com.lanraren.buschecker.providers.fat.FATTransitRouteWebFetcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map screen's route view. It shows one journey on the map (each leg's path as a line, its stops as markers)
 * and lists its stops with their times. The journey is either one way of a bus route, looked up by id, token or
 * line name at a stop (a route can be shown one direction at a time), or the journey planner's journey. Showing
 * one switches the screen to the route source it was made with. While the journey tracker follows the journey,
 * this view feeds it the user's locations, follows its position along the route and marks the current leg and
 * next stop.
 */
class RouteController extends MapViewController implements RouteProviderListener, JourneyTrackerListener {
    /** The camera tilt of the 3D route display. */
    static final float ROUTE_TILT = 45f;
    private static final float LINE_WIDTH = 8f;
    private static final float CURRENT_LEG_LINE_WIDTH = 14f;
    private static final int ROUTE_PADDING_PX = 64;

    private final DataSource routeSource;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RouteProvider routeProvider;
    private boolean registered;
    /** The route lookup not answered yet; made again when the screen comes back to the front. */
    private Runnable pendingRequest;
    private boolean restoreJourney;

    private TransitRouteInfo route;
    private int directionIndex;
    private int requestedDirection = -1;
    private String focusStopCode;
    private Journey journey;

    private Journey drawnJourney;
    private final Map<JourneyLeg, Polyline> legLines = new HashMap<JourneyLeg, Polyline>();
    private final List<Marker> placeMarkers = new ArrayList<Marker>();
    private Marker positionMarker;

    private Journey trackedJourney;
    private boolean followingJourney;
    private boolean trackingPermissionAsked;

    RouteController(TransitMapActivity activity, DataSource routeSource) {
        super(activity);
        this.routeSource = routeSource;
    }

    @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeProvider = new FATTransitRouteWebFetcher(activity);
        if (savedInstanceState != null) {
            final String routeId = savedInstanceState.getString("route_controller_route_id");
            if (!TextUtils.isEmpty(routeId)) {
                requestedDirection = savedInstanceState.getInt("route_controller_direction", -1);
                focusStopCode = savedInstanceState.getString("route_controller_focus_stop");
                lookUp(new Runnable() {
                    @Override
                    public void run() {
                        routeProvider.getRouteByID(routeId);
                    }
                });
            } else {
                restoreJourney = savedInstanceState.getBoolean("route_controller_journey", false);
            }
        }
    }

    @Override
    void onSaveInstanceState(Bundle outState) {
        if (route != null && !TextUtils.isEmpty(route.routeID)) {
            outState.putString("route_controller_route_id", route.routeID);
            outState.putInt("route_controller_direction", directionIndex);
            outState.putString("route_controller_focus_stop", focusStopCode);
        } else {
            outState.putBoolean("route_controller_journey", isJourneyRoute());
        }
    }

    @Override
    void register() {
        registered = true;
        routeProvider.addListener(this);
        if (pendingRequest != null) {
            activity.showSpinner();
            pendingRequest.run();
        } else if (restoreJourney) {
            restoreJourney = false;
            refreshJourney();
        }
    }

    @Override
    void unregister() {
        registered = false;
        routeProvider.removeListener(this);
    }

    @Override
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        routeProvider.removeListener(this);
        routeProvider.Cancel();
        stopListening();
        super.destroy();
    }

    // SHOWING A ROUTE

    /** Looks the route up by its id; the stop, when given, picks the direction serving it. */
    void showRoute(final String routeId, TransitStop stop) {
        requestedDirection = -1;
        focusStopCode = stop == null ? null : stop.primaryCode;
        lookUp(new Runnable() {
            @Override
            public void run() {
                routeProvider.getRouteByID(routeId);
            }
        });
    }

    /** Looks the route up by its token; the stop, when given, picks the direction serving it. */
    void showRouteByToken(final String routeToken, TransitStop stop) {
        requestedDirection = -1;
        focusStopCode = stop == null ? null : stop.primaryCode;
        lookUp(new Runnable() {
            @Override
            public void run() {
                routeProvider.getRouteByToken(routeToken);
            }
        });
    }

    /** Looks up the route of a departure of the line from the stop (at the given times, either may be null). */
    void showRouteFromStop(final String lineName, final String stopId, final Date scheduledTime, final Date expectedTime) {
        requestedDirection = -1;
        focusStopCode = stopId;
        lookUp(new Runnable() {
            @Override
            public void run() {
                routeProvider.getRouteByLineNameAndStopID(lineName, stopId, scheduledTime, expectedTime);
            }
        });
    }

    /** Makes the lookup now while the screen is in front, else once it comes back (register). */
    private void lookUp(Runnable request) {
        pendingRequest = request;
        if (registered) {
            activity.showSpinner();
            request.run();
        }
    }

    @Override
    public void onRouteLoaded(RouteProvider provider, TransitRouteInfo loaded, String requestedStopCode, Date aimedDepartTime) {
        pendingRequest = null;
        activity.onDataLoadedPublic();
        if (loaded == null || loaded.directions == null || loaded.directions.isEmpty()) {
            activity.showError(null);
            return;
        }
        final String stopCode = requestedStopCode != null ? requestedStopCode : focusStopCode;
        focusStopCode = stopCode;
        // Tracking of the journey shown so far stops; with none shown yet (the screen recreated), it goes on.
        if (journey != null) {
            stopJourneyTracking();
        }
        route = loaded;
        activity.getTransitDataSource().setRouteId(loaded.routeID);
        directionIndex = requestedDirection >= 0 && requestedDirection < loaded.directions.size()
                ? requestedDirection : directionServing(stopCode);
        requestedDirection = -1;
        journey = journeyForDirection(directionIndex);
        enterRouteMode();
    }

    @Override
    public void onRouteError(RouteProvider provider, String message) {
        pendingRequest = null;
        requestedDirection = -1;
        activity.showError(message);
    }

    /** The first direction calling at the stop (0 when none does or no stop is given). */
    private int directionServing(String stopCode) {
        if (!TextUtils.isEmpty(stopCode)) {
            for (int i = 0; i < route.directions.size(); i++) {
                final TransitRouteInfo.Direction direction = route.directions.get(i);
                if (direction != null && direction.stops != null) {
                    for (TransitStop stop : direction.stops) {
                        if (stop != null && stopCode.equals(stop.primaryCode)) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * One direction of the route as a journey made from the route: a single leg along its path calling at its
     * stops, from the first stop to the last, the focus stop being its departure stop.
     */
    private Journey journeyForDirection(int index) {
        final TransitRouteInfo.Direction direction = route.directions.get(index);
        final Journey made = new Journey();
        made.autoGeneratedFromRoute = true;
        final TransitJourneyLeg leg = new TransitJourneyLeg();
        leg.referenceStopID = focusStopCode;
        leg.summaryHTML = TextUtils.isEmpty(route.lineName) ? direction.name
                : (TextUtils.isEmpty(direction.name) ? route.lineName : route.lineName + " " + direction.name);
        leg.scheduledStopCalls = new ArrayList<TransitStopScheduledCall>();
        if (direction.stops != null) {
            for (TransitStop stop : direction.stops) {
                if (stop != null) {
                    final TransitStopScheduledCall call = new TransitStopScheduledCall();
                    call.stop = stop;
                    call.isDepartureStop = focusStopCode != null && focusStopCode.equals(stop.primaryCode);
                    leg.scheduledStopCalls.add(call);
                }
            }
        }
        if (!TextUtils.isEmpty(direction.polyline)) {
            leg.path = new JourneyLegPath(direction.polyline);
        }
        if (!leg.scheduledStopCalls.isEmpty()) {
            leg.originPlacePoint = leg.scheduledStopCalls.get(0).stop;
            leg.destinationPlacePoint = leg.scheduledStopCalls.get(leg.scheduledStopCalls.size() - 1).stop;
        }
        made.originPlacePoint = leg.originPlacePoint;
        made.destinationPlacePoint = leg.destinationPlacePoint;
        made.legs.add(leg);
        return made;
    }

    /** Switches the screen to the route source; an active view shows the new journey at once. */
    private void enterRouteMode() {
        activity.getStateProvider().setSource(routeSource);
        if (active && drawnJourney != journey) {
            updateRouteDisplay();
        }
        activity.invalidateOptionsMenu();
    }

    /** Shows the journey planner's journey again (the first of its last plan), as the route. */
    void refreshJourney() {
        final DirectionsResponse directions = activity.getTransitDataSource().getDirectionsResponse();
        if (directions == null || directions.journeys == null || directions.journeys.isEmpty()) {
            return;
        }
        pendingRequest = null;
        route = null;
        focusStopCode = null;
        journey = directions.journeys.get(0);
        hideOverlays();
        enterRouteMode();
    }

    /** True when a planned journey is shown rather than a bus route. */
    boolean isJourneyRoute() {
        return journey != null && !journey.autoGeneratedFromRoute;
    }

    /** The names of the route's directions (none when no route is shown). */
    String[] getDirectionNames() {
        if (route == null || route.directions == null) {
            return new String[0];
        }
        final String[] names = new String[route.directions.size()];
        for (int i = 0; i < names.length; i++) {
            final TransitRouteInfo.Direction direction = route.directions.get(i);
            String name = direction == null ? null : direction.name;
            if (TextUtils.isEmpty(name) && direction != null && direction.stops != null && !direction.stops.isEmpty()) {
                name = direction.stops.get(direction.stops.size() - 1).getName();
            }
            names[i] = TextUtils.isEmpty(name) ? String.valueOf(i + 1) : name;
        }
        return names;
    }

    /** Shows the route's direction at this index. */
    void selectDirection(int which) {
        if (route == null || which < 0 || which >= route.directions.size()) {
            return;
        }
        stopJourneyTracking();
        directionIndex = which;
        journey = journeyForDirection(which);
        if (active) {
            updateRouteDisplay();
        }
    }

    /** Shows the route's next direction (the other one of two). */
    void toggleDirection() {
        if (route != null && !route.directions.isEmpty()) {
            selectDirection((directionIndex + 1) % route.directions.size());
        }
    }

    /** Drops the route or journey shown (tracking of it stops). */
    void clearRoute() {
        stopJourneyTracking();
        pendingRequest = null;
        requestedDirection = -1;
        route = null;
        journey = null;
        focusStopCode = null;
        hideOverlays();
        swapCursor(null);
    }

    float getRouteTilt() {
        return ROUTE_TILT;
    }

    // DISPLAY

    @Override
    void activate() {
        super.activate();
        activity.lockDrawer();
        if (journey != null) {
            activity.showRouteSlider();
            fitCamera();
        }
        activity.invalidateOptionsMenu();
    }

    @Override
    void deactivate() {
        super.deactivate();
        activity.routeCameraPending = false;
        activity.hideRouteSlider();
        activity.hideBottomView();
        activity.unlockDrawer();
    }

    /** Draws the journey and its list again, and frames it (unless the camera follows the tracking). */
    void updateRouteDisplay() {
        showOverlays();
        refreshList();
        if (journey != null) {
            activity.showRouteSlider();
            fitCamera();
        }
    }

    @Override
    void showOverlays() {
        hideOverlays();
        final GoogleMap map = map();
        if (map == null || journey == null || journey.legs == null) {
            return;
        }
        final int color = activity.getResources().getColor(com.lanraren.buscheckeruklite.R.color.theme_primary_color);
        for (JourneyLeg leg : journey.legs) {
            final List<LatLng> points = legPoints(leg);
            if (points.size() >= 2) {
                legLines.put(leg, map.addPolyline(new PolylineOptions().addAll(points).color(color).width(LINE_WIDTH)));
            }
            final TransitJourneyLeg transitLeg = leg instanceof TransitJourneyLeg ? (TransitJourneyLeg) leg : null;
            if (transitLeg != null && transitLeg.hasStopCalls()) {
                for (TransitStopScheduledCall call : transitLeg.scheduledStopCalls) {
                    addStopMarker(call.stop, call.getDisplayTimeFormatted(activity),
                            call.isDepartureStop ? BitmapDescriptorFactory.HUE_ORANGE : BitmapDescriptorFactory.HUE_AZURE);
                }
            } else {
                addPlaceMarker(map, leg.originPlacePoint);
                addPlaceMarker(map, leg.destinationPlacePoint);
            }
        }
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (followingJourney && tracker != null && tracker.getSnappedPosition() != null) {
            updatePositionMarker(tracker.getSnappedPosition().getLatLng());
        }
        drawnJourney = journey;
    }

    private void addPlaceMarker(GoogleMap map, PlacePoint place) {
        if (place == null) {
            return;
        }
        if (place instanceof TransitStop) {
            addStopMarker((TransitStop) place, null, BitmapDescriptorFactory.HUE_AZURE);
            return;
        }
        final Marker marker = map.addMarker(new MarkerOptions().position(place.getLatLng()).title(place.getNicknameOrName())
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));
        if (marker != null) {
            placeMarkers.add(marker);
        }
    }

    /** The leg's path; without one, the line through its stops, else from its start to its end. */
    private static List<LatLng> legPoints(JourneyLeg leg) {
        final JourneyLegPath path = leg.getPath();
        List<LatLng> points = path == null ? new ArrayList<LatLng>() : path.getCoordinates();
        if (points.size() < 2 && leg instanceof TransitJourneyLeg && ((TransitJourneyLeg) leg).hasStopCalls()) {
            points = new ArrayList<LatLng>();
            for (TransitStopScheduledCall call : ((TransitJourneyLeg) leg).scheduledStopCalls) {
                if (call.stop != null) {
                    points.add(call.stop.getLatLng());
                }
            }
        }
        if (points.size() < 2 && leg.originPlacePoint != null && leg.destinationPlacePoint != null) {
            points = new ArrayList<LatLng>();
            points.add(leg.originPlacePoint.getLatLng());
            points.add(leg.destinationPlacePoint.getLatLng());
        }
        return points;
    }

    @Override
    void hideOverlays() {
        super.hideOverlays();
        for (Polyline line : legLines.values()) {
            line.remove();
        }
        legLines.clear();
        for (Marker marker : placeMarkers) {
            marker.remove();
        }
        placeMarkers.clear();
        if (positionMarker != null) {
            positionMarker.remove();
            positionMarker = null;
        }
        drawnJourney = null;
    }

    /**
     * Frames the whole journey. Once the camera gets there, the screen applies its 2D or 3D route display
     * (routeCameraPending). Nothing moves while the camera follows the tracking.
     */
    private void fitCamera() {
        final GoogleMap map = map();
        if (map == null || journey == null || followingJourney) {
            return;
        }
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        for (JourneyLeg leg : journey.legs) {
            for (LatLng point : legPoints(leg)) {
                builder.include(point);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        final LatLngBounds bounds = builder.build();
        final GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (active && Boolean.TRUE.equals(activity.routeCameraPending)) {
                    activity.applyRouteDisplayMode();
                }
            }

            @Override
            public void onCancel() {
                activity.routeCameraPending = false;
            }
        };
        activity.routeCameraPending = true;
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ROUTE_PADDING_PX), callback);
        } catch (IllegalStateException e) {
            // the map has no size yet (hidden list-only pane): centre on the route instead
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 13f), callback);
        }
    }

    @Override
    void onMapMoved(CameraPosition cameraPosition, LatLngBounds visibleBounds) {
        // the map became ready after the view was activated: draw the journey now
        if (active && journey != null && drawnJourney != journey && map() != null) {
            updateRouteDisplay();
        }
    }

    @Override
    void refreshList() {
        if (listView == null) {
            return;
        }
        final List<TransitStop> rows = new ArrayList<TransitStop>();
        final List<String> titles = new ArrayList<String>();
        final List<String> subtitles = new ArrayList<String>();
        if (journey != null && journey.legs != null) {
            for (JourneyLeg leg : journey.legs) {
                if (leg instanceof TransitJourneyLeg && ((TransitJourneyLeg) leg).hasStopCalls()) {
                    for (TransitStopScheduledCall call : ((TransitJourneyLeg) leg).scheduledStopCalls) {
                        final String title = call.stop == null ? null : call.stop.getNicknameOrNameWithInfo();
                        if (title != null && (matchesFilter(title) || matchesFilter(call.stop.primaryCode))) {
                            rows.add(call.stop);
                            titles.add(title);
                            subtitles.add(call.getDisplayTimeFormatted(activity));
                        }
                    }
                }
            }
        }
        setListRows(rows, titles, subtitles);
    }

    // JOURNEY TRACKING

    /**
     * Starts (true) or pauses (false) the journey tracker along the shown journey. Without the location
     * permission, starting asks for it (the screen's permission request type 2); once it is granted the screen
     * calls this with false, which then starts the tracking asked for.
     */
    void requestJourneyTracking(boolean shouldTrack) {
        final boolean grantedAfterAsking = !shouldTrack && trackingPermissionAsked;
        trackingPermissionAsked = false;
        if (shouldTrack || grantedAfterAsking) {
            startJourneyTracking(shouldTrack);
        } else {
            stopJourneyTracking();
        }
    }

    private void startJourneyTracking(boolean mayAskPermission) {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker == null || journey == null || tracker.isTracking) {
            return;
        }
        if (!PermissionUtils.hasLocationPermission(activity)) {
            if (mayAskPermission) {
                trackingPermissionAsked = true;
                activity.permissionRequestType = 2;
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            }
            return;
        }
        if (trackedJourney != journey) {
            // a tracker paused on another journey starts afresh on this one
            tracker.isPaused = false;
            tracker.populateFromJourney(journey);
            trackedJourney = journey;
        }
        tracker.addListener(this);
        tracker.beginTracking(DistanceFormatter.getInstance().userLocation);
        if (tracker.isTracking) {
            activity.onToggleTracking(true);
        }
    }

    private void stopJourneyTracking() {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker != null && tracker.isTracking) {
            tracker.pauseTracking();
        }
    }

    private void stopListening() {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker != null) {
            tracker.removeListener(this);
        }
    }

    /** Tracking began: this view follows the tracker's position along the journey. */
    void onTrackingStarted() {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker != null) {
            tracker.addListener(this);
        }
        followingJourney = true;
    }

    /** Tracking stopped: the camera is free again and the position marker goes. */
    void onTrackingEnded() {
        followingJourney = false;
        stopListening();
        if (positionMarker != null) {
            positionMarker.remove();
            positionMarker = null;
        }
    }

    /** Moves the camera to the position (keeping its zoom, tilt and bearing) and marks it. */
    void centreOn(LatLng position) {
        final GoogleMap map = map();
        if (map != null && position != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
            updatePositionMarker(position);
        }
    }

    private void updatePositionMarker(LatLng position) {
        final GoogleMap map = map();
        if (map == null || position == null) {
            return;
        }
        if (positionMarker == null) {
            positionMarker = map.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        } else {
            positionMarker.setPosition(position);
        }
    }

    /** Marks the tracking's progress: the current leg's line is drawn wider, the next stop's marker opens. */
    void showJourneyProgress(JourneyLeg leg, TransitStopScheduledCall call) {
        for (Map.Entry<JourneyLeg, Polyline> entry : legLines.entrySet()) {
            entry.getValue().setWidth(entry.getKey() == leg ? CURRENT_LEG_LINE_WIDTH : LINE_WIDTH);
        }
        if (call != null && call.stop != null) {
            for (Map.Entry<Marker, TransitStop> entry : stopMarkers.entrySet()) {
                if (PlacePoint.sameOrPrimaryCodesMatch(entry.getValue(), call.stop)) {
                    entry.getKey().setSnippet(call.getDisplayTimeFormatted(activity));
                    entry.getKey().showInfoWindow();
                    break;
                }
            }
        }
    }

    /** The tracker takes its locations from the screen's location updates while it tracks. */
    @Override
    void onLocationUpdated(Location location) {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker != null && tracker.isTracking && trackedJourney != null) {
            tracker.updateWithLocation(location);
        }
    }

    @Override
    public void onProcessedNewLocation() {
        final JourneyTracker tracker = activity.getJourneyTracker();
        if (tracker == null) {
            return;
        }
        final ProjectedLatLng snapped = tracker.getSnappedPosition();
        final Double percent = tracker.getPercentageDistanceTravelledAlongCurrentLeg();
        activity.onJourneyStopUpdated(followingJourney, tracker.getCurrentLeg(), percent == null ? 0f : percent.floatValue(),
                snapped == null ? null : snapped.getLatLng(), tracker.nextStopCall);
    }

    @Override
    public void onPauseTracking() {
        // the tracker's listeners must not change while it calls them: the screen is told afterwards
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.destroyed) {
                    activity.onTrackingStopped(true);
                }
            }
        });
    }

    @Override
    public void onBeginTracking() {
    }

    @Override
    public void onResumeTracking() {
    }

    @Override
    public void onCurrentInstructionUpdated() {
    }

    @Override
    public void onDistanceToCurrentInstructionUpdated() {
    }

    @Override
    public void onDistanceToJourneyEndUpdated() {
    }

    @Override
    public void onTrackerStatusUpdated() {
    }

    @Override
    public void onCurrentLegIndexChanged() {
    }

    @Override
    public void onAlertMessage(String message) {
    }
}
