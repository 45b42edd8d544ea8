package co.zenbevo.android.lib.alerts.models

/** Kind of alert; Unknown for any kind the app does not know. */
enum class AlertType {
    Disruption,
    /** A network-wide alert, listed with the general alerts (a route's disruptions are not). */
    General,
    Unknown,
}
