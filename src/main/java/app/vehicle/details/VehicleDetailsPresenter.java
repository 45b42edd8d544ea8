/*
 * Presenter contract that exposes observable LiveData state plus refresh and close actions.
 */
package app.vehicle.details;

import androidx.lifecycle.LiveData;

public interface VehicleDetailsPresenter {
    LiveData getState();

    void refresh();

    void close();
}
