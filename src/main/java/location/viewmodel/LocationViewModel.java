/*
 * Abstract view model contract: subclasses expose location state as LiveData, record a chosen
 * location with its type, and update a location's distance.
 */
package location.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import co.zenbevo.android.lib.location.LocationModel;

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract;

public abstract class LocationViewModel extends ViewModel {
    public abstract LiveData getLocationState();

    public abstract void selectLocation(
            LocationModel model, LocationSelectionContract.ViewState.LocationType type);

    public abstract void updateDistance(LocationModel model, float distance);
}
