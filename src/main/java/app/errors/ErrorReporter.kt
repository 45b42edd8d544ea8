package app.errors

/** Reports a throwable that the app handles; [app.alerts.ui.reportError] passes it to the implementation. */
interface ErrorReporter
