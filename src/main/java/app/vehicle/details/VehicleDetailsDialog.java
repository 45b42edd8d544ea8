/*
 * Screen class that combines BaseScreen with the VehicleDetailsScreen contract and adds nothing.
 */
package app.vehicle.details;

import app.alerts.ui.BaseScreen;

public final class VehicleDetailsDialog extends BaseScreen implements VehicleDetailsScreen {

}
