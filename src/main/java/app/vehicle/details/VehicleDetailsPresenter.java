package app.vehicle.details;

import androidx.lifecycle.I_2;

/**
 * Presenter contract that the details content view is given by the fragment.
 */
public interface VehicleDetailsPresenter {
    I_2 getState();

    void refresh();

    void close();
}
