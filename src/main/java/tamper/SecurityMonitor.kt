package tamper

/** The security checks as the home screen holds them. */
typealias SecurityMonitor = app.security.SecurityManager
