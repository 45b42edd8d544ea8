package app.alerts.ui

/**
 * A field property of the alert handlers' schemas, under the class it describes: the field's [tag].
 */
open class AlertsViewModelFactory(val tag: Int)
