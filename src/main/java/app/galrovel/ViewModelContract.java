package app.galrovel;

/**
 * The route-status screen's actions. It is the type resolved by ViewModelFactory, and the Network tab's alerts
 * (AlertsView) navigator: back and an alert's link.
 */
public interface ViewModelContract extends app.alerts.viewmodel.AlertsCallback {
    void navigateBack();

    @Override
    default void onBackPressed() {
        navigateBack();
    }

    void openUrl(String url);

    void openAlert(RouteWithAlerts item);
}
