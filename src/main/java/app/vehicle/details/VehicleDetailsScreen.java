package app.vehicle.details;

import view.BaseView;

/**
 * Marker view contract for vehicle details; adds no members to BaseView.
 */
public interface VehicleDetailsScreen extends BaseView {
}
