package com.lanraren.buschecker.ui.activity;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.location.LocationFormatType;
import com.lanraren.buschecker.providers.TransitStopsProvider;
import com.lanraren.buschecker.providers.TransitStopsProviderListener;
import com.lanraren.buschecker.providers.fat.FATTransitStopsWebFetcher;
import com.lanraren.geo.GeoRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map screen's near-stops view: the stops inside the part of the map on screen, as markers and as a list
 * nearest first (from the user while locate-me tracks, else from the map centre). Zoomed out too far, no stops
 * are asked for and the screen's zoom advice shows instead.
 */
class NearStopsController extends MapViewController implements TransitStopsProviderListener {
    /** Below this zoom the visible area is too large to ask its stops. */
    static final float MIN_STOPS_ZOOM = 14f;

    private TransitStopsProvider stopsProvider;
    private final List<TransitStop> stops = new ArrayList<TransitStop>();
    private float zoom = -1f;
    private LatLngBounds visibleBounds;

    NearStopsController(TransitMapActivity activity) {
        super(activity);
    }

    @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopsProvider = new FATTransitStopsWebFetcher(activity);
    }

    @Override
    void register() {
        stopsProvider.addListener(this);
    }

    @Override
    void unregister() {
        stopsProvider.removeListener(this);
        stopsProvider.Cancel();
    }

    /** Shown again (e.g. back from a route): the stops on screen are asked for afresh. */
    @Override
    void activate() {
        super.activate();
        refresh();
    }

    @Override
    void deactivate() {
        stopsProvider.Cancel();
        activity.hideSpinner();
        activity.hideZoomAdvice();
        super.deactivate();
    }

    @Override
    void destroy() {
        stopsProvider.removeListener(this);
        stopsProvider.Cancel();
        super.destroy();
    }

    void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /** The part of the map on screen; null (or the screen's empty bounds) while it is not known. */
    void setVisibleBounds(LatLngBounds bounds) {
        this.visibleBounds = bounds;
    }

    @Override
    void onMapMoved(CameraPosition cameraPosition, LatLngBounds bounds) {
        if (cameraPosition != null) {
            zoom = cameraPosition.zoom;
        }
        visibleBounds = bounds;
        refresh();
    }

    /** Asks again for the stops on screen (while this view is shown and the map close enough). */
    void refresh() {
        if (!active || visibleBounds == null || TransitMapActivity.emptyBounds.equals(visibleBounds)) {
            return;
        }
        if (zoom >= 0f && zoom < MIN_STOPS_ZOOM) {
            stopsProvider.Cancel();
            activity.hideSpinner();
            activity.showZoomAdvice();
            stops.clear();
            showOverlays();
            refreshList();
            return;
        }
        activity.hideZoomAdvice();
        activity.showSpinner();
        stopsProvider.getStopsInRect(new GeoRect(visibleBounds.southwest.latitude, visibleBounds.northeast.latitude,
                visibleBounds.southwest.longitude, visibleBounds.northeast.longitude));
    }

    @Override
    public void onStopsLoaded(TransitStopsProvider provider, List<TransitStop> loaded) {
        activity.onDataLoadedPublic();
        if (!active) {
            return;
        }
        stops.clear();
        if (loaded != null) {
            for (TransitStop stop : loaded) {
                if (stop != null && !stop.hideFromGeoSearch) {
                    stops.add(stop);
                }
            }
        }
        final Location from = distanceOrigin();
        if (from != null) {
            Collections.sort(stops, PlacePoint.getDistanceComparator(from));
        }
        showOverlays();
        refreshList();
    }

    @Override
    public void onStopsError(TransitStopsProvider provider, String message) {
        activity.showError(message);
    }

    @Override
    void showOverlays() {
        hideOverlays();
        for (TransitStop stop : stops) {
            addStopMarker(stop, stop.getRouteNamesString(), BitmapDescriptorFactory.HUE_RED);
        }
    }

    /** Distances are measured from the user while locate-me tracks, else from the map centre. */
    private LocationFormatType distanceType() {
        return activity.trackingLocation ? LocationFormatType.UserLocation : LocationFormatType.MapLocation;
    }

    private Location distanceOrigin() {
        return DistanceFormatter.getInstance().getLocation(distanceType());
    }

    @Override
    void refreshList() {
        if (listView == null) {
            return;
        }
        final List<TransitStop> rows = new ArrayList<TransitStop>();
        final List<String> titles = new ArrayList<String>();
        final List<String> subtitles = new ArrayList<String>();
        final LocationFormatType type = distanceType();
        for (TransitStop stop : stops) {
            final String title = stop.getNicknameOrNameWithInfo();
            if (matchesFilter(title) || matchesFilter(stop.primaryCode)) {
                rows.add(stop);
                titles.add(title);
                final String distance = DistanceFormatter.getInstance().format(stop.getLocation(), type);
                final String routes = stop.getRouteNamesString();
                subtitles.add(routes == null || routes.length() == 0 ? distance
                        : (distance.length() == 0 ? routes : distance + "  " + routes));
            }
        }
        setListRows(rows, titles, subtitles);
    }

    @Override
    void onLocateMeStateChanged() {
        refreshList();
    }

    @Override
    void onLocationUpdated(Location location) {
        if (active && activity.trackingLocation) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }
}
