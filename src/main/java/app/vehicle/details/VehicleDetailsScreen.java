package app.vehicle.details;

import app.contracts.BaseContract;
import view.BaseView;

/**
 * Marker view contract for vehicle details; adds no members to BaseView. As a BaseContract it
 * builds the panel's error state (app.contracts.errorState).
 */
public interface VehicleDetailsScreen extends BaseView, BaseContract {
}
