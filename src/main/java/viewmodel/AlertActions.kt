package viewmodel

/** What the alerts screen asks of its view model: load again after an error, open an alert's link. */
interface AlertActions {
    fun onRetry()

    fun onAlertUrlClick(url: String)
}
