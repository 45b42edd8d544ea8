/*
 * Defines the map view model that concrete subclasses fill in with LiveData getters and update
 * methods. The base class holds a RouteInfoState that starts empty. That state changes by handing
 * updateState a function of the current state that returns a new one, as onSheetCollapsed does.
 */
package app.map;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.zenbevo.android.lib.location.LocationModel;
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel;
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

import kotlin.collections.EmptyList;

import stopquery.RouteTimetable;

import mapmarker.MapItem;

import travel.ticketless.app.activities.BaseTicketlessViewModel;

import travel.ticketless.app.ui.googleMap.model.MapQueryArea;

public abstract class MapViewModel extends BaseTicketlessViewModel {

    public MapViewModel() {
        // Starting state: no route, an empty arrivals list, null in the third slot and
        // accessibility mode off. The constructor's argument order is route, arrivals, third
        // field, accessibility flag.
        super(new RouteInfoState(null, EmptyList.INSTANCE, null, false));
    }

    public abstract void refresh();

    public abstract LiveData getStopsState();

    public abstract LiveData<ViewState> getRoutesState();

    public abstract LiveData getNearbyStops();

    public abstract MutableLiveData getRouteState();

    public abstract co.zenbevo.android.lib.location.manager.impl.Session getLocationManager();

    public abstract void updateQueryArea(MapQueryArea queryArea);

    public abstract void selectStop(long stopId);

    public abstract void selectRoute(TransitRouteModel route);

    public abstract void updateLocation(LocationModel location, float zoom);

    public abstract void setMapListener(MapItem mapListener);

    public abstract void setDirection(TransitStopDirectionModel direction);

    public abstract void setTimetable(RouteTimetable timetable);

    public abstract void observeLifecycle(LifecycleOwner owner);

    /**
     * The stop sheet was lowered: no stop stays selected, so selecting one opens the sheet again.
     */
    public void onSheetCollapsed() {
        updateState(current -> {
            // Assumes the held state is always a RouteInfoState; any other type makes this cast
            // throw ClassCastException.
            RouteInfoState state = (RouteInfoState) current;
            // Builds a new state instead of changing the old one: route, arrivals and the
            // accessibility flag carry over, and only the third field becomes null.
            return new RouteInfoState(state.getRoute(), state.getArrivals(), null, state.getAccessibilityModeEnabled());
        });
    }
}
