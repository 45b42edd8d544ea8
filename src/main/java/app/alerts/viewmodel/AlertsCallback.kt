package app.alerts.viewmodel

/** What the alerts screen asks of its activity: open an alert's link, and go back. */
interface AlertsCallback {
    fun openUrl(url: String)

    fun onBackPressed()
}
