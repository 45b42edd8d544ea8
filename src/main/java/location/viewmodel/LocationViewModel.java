package location.viewmodel;

import androidx.lifecycle.I_2;
import androidx.lifecycle.ViewModel;

import co.zenbevo.android.lib.location.LocationModel;

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract$ViewState$LocationType;

/**
 * Implementations expose location state and accept a selection with its type, or a distance update
 * for a model.
 */
public abstract class LocationViewModel extends ViewModel {
    public abstract I_2 getLocationState();

    public abstract void selectLocation(
            LocationModel model, LocationSelectionContract$ViewState$LocationType type);

    public abstract void updateDistance(LocationModel model, float distance);
}
