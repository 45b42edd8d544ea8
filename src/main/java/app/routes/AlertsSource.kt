package app.routes

/**
 * Where route alerts come from; RouteLoader is the one implementation callers resolve.
 */
interface AlertsSource
