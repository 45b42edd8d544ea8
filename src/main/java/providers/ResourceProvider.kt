package providers

/** The app's resource lookups as one object, held in app.alerts.ui.ResourceAttributes.instance. */
interface ResourceProvider
