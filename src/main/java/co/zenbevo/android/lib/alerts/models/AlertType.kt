package co.zenbevo.android.lib.alerts.models

/** Kind of alert; Unknown for any kind the app does not know. */
enum class AlertType {
    Disruption,
    Unknown,
}
