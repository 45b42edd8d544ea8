package app.galrovel;

/**
 * The route-status screen's actions. It is the type resolved by ViewModelFactory.
 */
public interface ViewModelContract {
    void navigateBack();

    void openUrl(String url);

    void openAlert(RouteWithAlerts item);
}
